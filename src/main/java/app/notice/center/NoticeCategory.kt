/*
 * Defines the two notice tabs, each pairing its tab label text with the generated NoticeListType
 * it maps to.
 */
package app.notice.center

import com.android.community.supreme.generated.Notice

enum class NoticeCategory(
    val type: String,
    val noticeListType: Notice.NoticeListType
) {
    COMMENT_NOTICE("互动", Notice.NoticeListType.CommentType),
    SYSTEM_NOTICE("系统通知", Notice.NoticeListType.SystemType)
}
