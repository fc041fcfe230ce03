/*
 * Holds the arguments of a detail page, built either from defaults or from an ArgumentBundle, and
 * written back to a Bundle under the same keys so the two constructors round-trip. The secondary
 * constructor runs the primary first, which also initialises postId and groupId from the
 * still-null post, then overwrites every field from the bundle.
 */
package app.detail.block

import android.os.Bundle
import app.toolkit.creator.CreatorFactory
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.vblock.BlockData
import com.android.community.supreme.generated.Feed

data class DetailArgBean(
    var post: Feed.Post? = null,
    var cardId: Long = -1L,
    var feedPosition: Int = -1,
    var tabType: String = "",
    var isFeedShow: Int = -1,
    var fromNoticeCenter: Boolean = false,
    var firstLevelCommentId: Long = -1L,
    var anchoredReplyId: Long = -1L,
    var commentCount: Long = -1L,
    var scene: String = ""
) : BlockData {

    constructor(params: ArgumentBundle) : this() {
        params.getByteArray("detail_card_post")?.let {
            // A payload that fails to parse becomes the default post instead of propagating the
            // error, so its zero id fails the check below and postId and groupId then come from
            // the bundle.
            post = try {
                Feed.Post.parseFrom(it)
            } catch (e: Throwable) {
                Feed.Post.getDefaultInstance()
            } as Feed.Post
        }
        feedPosition = params.getInt("position", feedPosition)
        cardId = params.getLong("detail_card_id", cardId)
        firstLevelCommentId = params.getLong("comment_id", firstLevelCommentId)
        anchoredReplyId = params.getLong("anchored_reply_id", anchoredReplyId)
        fromNoticeCenter = params.getBoolean("to_reply_list", fromNoticeCenter)
        tabType = params.getString("tab_type", tabType)
        isFeedShow = params.getInt("is_feed_show", isFeedShow)
        // The post's id wins; the bundled postID is used when no post with a valid id was stored.
        postId = post?.id.takeIf { it != null && it > 0 } ?: params.getLong("postID", 0)
        commentCount = params.getLong("comment_count", commentCount)
        // Fall back to the bundled group id when the post has no valid group
        groupId = post?.group?.id.takeIf { it != null && it > 0 } ?: params.getLong(
            "groupID",
            0
        )
        scene = params.getString("scene")
    }

    fun saveToBundle(params: Bundle) {
        params.run {
            // Prefers the post's id over postId, even when the post's id is not positive.
            putLong("postID", post?.id ?: postId)
            putInt("position", feedPosition)
            putLong("detail_card_id", cardId)
            putLong("comment_id", firstLevelCommentId)
            putLong("anchored_reply_id", anchoredReplyId)
            putBoolean("to_reply_list", fromNoticeCenter)
            putString("tab_type", tabType)
            putInt("is_feed_show", isFeedShow)
            putLong("comment_count", commentCount)
            putLong("groupID", groupId)
            putString("scene", scene)
            // The post is serialised only when present, so a reading constructor leaves post null
            // if it was absent.
            post?.let { putByteArray("detail_card_post", it.toByteArray()) }
        }
    }

    /**
     * Declared after the constructors but initialised before any constructor body runs, so the
     * secondary constructor's assignments win.
     */
    var postId: Long = post?.id ?: 0
    var groupId: Long = post?.group?.id ?: 0

    companion object : CreatorFactory<DetailArgBean>
}
