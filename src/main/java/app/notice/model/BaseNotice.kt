/*
 * Abstract NoticeItem base that both InteractionNotice and SystemNotice extend.
 */
package app.notice.model

import com.android.community.supreme.generated.Notice

abstract class BaseNotice(notice: Notice.Notification) : NoticeItem(notice)
