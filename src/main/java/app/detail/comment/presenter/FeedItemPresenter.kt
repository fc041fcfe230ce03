package app.detail.comment.presenter

import app.feed.item.type.PostItemBinder
import app.group.list.GroupInfo2
import app.mvp.base.MvpContext
import com.android.community.supreme.generated.Feed

class FeedItemPresenter(val mvpContext: MvpContext) {

    /**
     * When null, hasIdea depends on the post's idea status alone.
     */
    var lightItem: Feed.LightItem? = null

    /**
     * Loaded from mvpContext on every access, so it reflects the latest save, such as
     * PostUpdateHandler's.
     */
    val post: Feed.Post get() = mvpContext.load(PostItemBinder)

    val statusModel: GroupInfo2 get() = mvpContext.load(GroupInfo2.Creator)

    fun getCurrentPost(): Feed.Post = mvpContext.load(PostItemBinder)

    fun getPostId(): Long = mvpContext.load(PostItemBinder).id

    // True for the normal idea status, otherwise only when the light item carries idea text
    fun hasIdea(): Boolean {
        return post.lightInfo.ideaStatus == Feed.IdeaStatus.NormalIdeaStatus
                || lightItem?.ideaContent?.run { length > 0 } == true
    }

    /** Whether the post's light carries an idea, as the unmark log reports it. */
    fun isPostContent(): Boolean = post.lightInfo.ideaStatus == Feed.IdeaStatus.NormalIdeaStatus

    /** The light page's draft key: the current post's id, the key ModelRegistry.modelsById drops after a light. */
    fun lightTarget(): Long = getPostId()

    fun isCurrentPost(postId: Long): Boolean {
        return postId == mvpContext.load(PostItemBinder).id
    }
}
