/*
 * Marks a Notification as a system notice and adds nothing to BaseNotice.
 */
package app.notice.model

import com.android.community.supreme.generated.Notice

class SystemNotice(notice: Notice.Notification) : BaseNotice(notice)
