/*
 * Shows the reply list held in the data source as recycler rows. Item count, view type and item
 * data are read from the data source on every call, so the adapter keeps no copy of its own. A
 * ReplyViewFactory built from the listener and stickReplyId creates each row's view and runs the
 * one-time anchor animation and the footer animation.
 */
package app.comment.reply.feed

import android.view.ViewGroup
import app.anim.config.CardType
import app.comment.detail2.CommentListener
import app.comment.item.NoMoreCommentItem
import app.comment.item.ReplyListCard
import app.comment.scene.ReplyViewFactory
import app.feed.item.FeedTypeHolder
import app.paging.DataSource2
import app.ui.component.PlaceHolderViewHolder
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.ReplyItemView
import feed.adapter.FeedAdapter

class ReplyListAdapter(stickReplyId: Long?, private val retriever: DataSource2<FeedTypeHolder>, callback: CommentListener) : FeedAdapter<PlaceHolderViewHolder, FeedTypeHolder>() {

    private val anchorHelper = ReplyViewFactory(callback, stickReplyId)

    override fun getItem(position: Int): FeedTypeHolder? {
        return retriever.getData(position)
    }

    override fun getItemCount(): Int {
        return retriever.totalSize
    }

    override fun getItemViewType(position: Int): Int {
        // When getData returns null, the row reports the value of TYPE_INVALID, so
        // onCreateViewHolder still gets a type for it.
        return (retriever.getData(position)?.type ?: CardType.TYPE_INVALID).value
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = retriever.getData(position)
        if (item is ReplyListCard) {
            (holder.itemView as ReplyItemView).bindFeedData(item, position)
            // Inside apply, replyCount is the factory's property and holds the id of the reply to
            // highlight. The local copy below lets Kotlin smart-cast a mutable property after its
            // null check.
            anchorHelper.apply {
                val itemView = holder.itemView as ReplyItemView
                val comment = item.replyCell.id
                // The anchored reply is animated only once, then the anchor is cleared
                if (replyCount != null) {
                    val replyCount = replyCount
                    if (replyCount != null) {
                        if (comment == replyCount) {
                            this.replyCount = -1L
                            itemView.doAnchoredAnimation()
                        }
                    }
                }
            }
        } else if (item is NoMoreCommentItem) {
            // This footer row exists only after the model has appended NoMoreCommentItem on the
            // last page.
            anchorHelper.animateFooterIn(holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        return PlaceHolderViewHolder(anchorHelper.createView(parent.context, viewType))
    }

}
