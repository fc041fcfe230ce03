/*
 * Marks the current user's light on the presenter's post with setCurUserLight(post, true) and
 * saves the result back into the mvpContext under PostItemBinder, so that presenter.post now
 * returns it. It saves before posting the PostUpdateEvent, so anyone handling the event who reads
 * the context sees the updated post.
 */
package app.detail.comment.presenter

import app.community.util.setCurUserLight
import app.feed.item.type.PostItemBinder
import com.android.community.supreme.common.event.PostUpdateEvent
import com.ss.android.messagebus.MessageBus

class PostUpdateHandler(private val presenter: FeedItemPresenter): (String) -> Unit {

    override fun invoke(userId: String) {
        val post = setCurUserLight(presenter.post, true)
        presenter.mvpContext.save(PostItemBinder, post)

        MessageBus.getInstance().post(PostUpdateEvent(post))
    }
}
