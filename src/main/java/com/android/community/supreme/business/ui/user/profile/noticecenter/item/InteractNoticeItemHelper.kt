/*
 * Builds the one-line post summary shown inside a notice, choosing the format from the post's
 * status and then from its type.
 */
package com.android.community.supreme.business.ui.user.profile.noticecenter.item

import com.android.community.supreme.generated.Feed

object InteractNoticeItemHelper {
    /**
     * 用于在消息中展示“xxx”把一篇文章/某个rss link 分享“xx”
     * @param post 帖子
     */
    fun getPostViewText(post: Feed.Post): String {
        // Status is checked before type, so a deleted post always gets the fixed deleted text
        // whatever its type.
        if (post.status == Feed.PostStatus.DeletedPostStatus) {
            return "帖子已被删除"
        } else if (post.type == Feed.PostType.UserTextImg) {
            //用户发布
            return "${post.poster.nickname}：${post.title}"
        } else if (post.type == Feed.PostType.UserLink) {
            //用户分享下来的值为字符串如 某某分享了：「xxxxxx」
            //如果content存在，就以这种格式 某某某：xxx
            return if (post.contentPure.isEmpty()) {
                "${post.poster.nickname}分享了：「${post.cardInfosList.getOrNull(0)?.title}」"
            } else {
                "${post.poster.nickname}：${post.contentPure}"
            }
        }
        // Any other type falls back to the nickname, a space, and the post title in brackets.
        return "${post.poster.nickname} 分享了：「${post.title}」"
    }
}
