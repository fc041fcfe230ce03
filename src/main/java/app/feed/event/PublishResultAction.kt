/*
 * Called as a plain function, it swaps the first publish card for a post card built from the
 * upload result, with the card type taken from PostCardTypes, and then rebinds that position.
 */
package app.feed.event

import app.anim.config.CardType
import app.feed.card.view.PostCardTypes
import app.feed.item.type.FeedPostItem
import com.android.community.supreme.common.event.PublishUploadEvent

/**
 * 更新帖子「发布」卡片
 */
class PublishResultAction(
    private val handler: FeedEventHandler,
    private val event: PublishUploadEvent
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the event has no result or the list holds no publish card.
        event.result?.let { post ->
            val presenter = handler.feedModel.missionFilter
            val index = presenter.getDataList().indexOfFirst { it.type == CardType.TYPE_PUBLISH }
            if (index >= 0) {
                presenter.getDataList()[index] = FeedPostItem(
                    PostCardTypes.getCardType(post),
                    post
                )
                handler.feedAdapter.notifyItemChanged(index)
            }
        }
    }
}
