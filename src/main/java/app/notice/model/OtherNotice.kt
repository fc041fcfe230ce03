/*
 * A NoticeItem outside BaseNotice that wraps a Notification with no added behavior.
 */
package app.notice.model

import com.android.community.supreme.generated.Notice

class OtherNotice(notice: Notice.Notification) : NoticeItem(notice)
