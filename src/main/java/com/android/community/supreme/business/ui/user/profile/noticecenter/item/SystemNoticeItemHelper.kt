/*
 * Maps notice types to strings: a bottom action label for a notification, and a key naming its
 * type for reporting.
 */
package com.android.community.supreme.business.ui.user.profile.noticecenter.item

import com.android.community.supreme.generated.Notice

object SystemNoticeItemHelper {

    /**
     * Group and user notices share one label, and source, unrecognised and unknown types share
     * another. OperationNotice uses its first scheme's title, so its schemes list must be
     * non-empty. Every other type gets an empty string.
     */
    fun getBottomHintByType(notice: Notice.Notification): String {
        return when (notice.type) {
            Notice.NoticeType.SystemNotice_Group -> "立即修改"
            Notice.NoticeType.SystemNotice_User -> "立即修改"
            Notice.NoticeType.SystemNotice_Source,
            Notice.NoticeType.UNRECOGNIZED,
            Notice.NoticeType.UnknownType -> "查看详情"
            Notice.NoticeType.OperationNotice -> notice.schemesList[0].title
            Notice.NoticeType.SystemNotice_RssLinkSource,
            Notice.NoticeType.CommentNotice -> ""
            else -> ""
        }
    }

    /**
     * Both comment types report as comment. Unlisted types, including UNRECOGNIZED and
     * UnknownType, give unknown type; for example, DoLightNotice gives mark.
     */
    fun getReportTypeByType(type: Notice.NoticeType): String {
        return when (type) {
            Notice.NoticeType.SystemNotice_User -> "user_info"
            Notice.NoticeType.SystemNotice_Group -> "team_info"
            Notice.NoticeType.SystemNotice_Source -> "opml"
            Notice.NoticeType.SystemNotice_RssLinkSource -> "rss_link_source"
            Notice.NoticeType.CommentNotice,
            Notice.NoticeType.CommentAuthorNotice -> "comment"
            Notice.NoticeType.OperationNotice -> "operation"
            Notice.NoticeType.DoLightNotice -> "mark"
            Notice.NoticeType.PostReviewNotice -> "tip_info"
            Notice.NoticeType.UserPublishArticleNotice -> "post_info"
            else -> "unknown type"
        }
    }
}
