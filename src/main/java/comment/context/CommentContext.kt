/*
 * Reads the current post and group from the MVP context on each call, so results follow whatever
 * the context holds now; isCurrentPost matches an id against that post.
 */
package comment.context

import app.feed.item.type.PostItemBinder
import app.group.list.GroupInfo2
import app.mvp.base.MvpContext
import com.android.community.supreme.generated.Feed

class CommentContext(private val mvpContext: MvpContext) {
    fun getMixGroup(): GroupInfo2 {
        return mvpContext.load(GroupInfo2.Creator)
    }

    fun getFeedPost(): Feed.Post {
        return mvpContext.load(PostItemBinder)
    }

    fun isCurrentPost(postId: Long): Boolean {
        return postId == mvpContext.load(PostItemBinder).id
    }
}
