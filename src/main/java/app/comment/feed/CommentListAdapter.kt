/*
 * Adapts a paged DataSource2 to a list of comments: item count and items come straight from the
 * retriever, view types come from each item's CardType, and a CommentViewFactory built for the
 * normal comment scene creates the views. Binding picks a path by item class.
 */
package app.comment.feed

import android.view.ViewGroup
import android.widget.TextView
import app.anim.config.CardType
import app.comment.detail.CommentReporter
import app.comment.detail.list.StubBase
import app.comment.item.CommentListCard
import app.comment.item.NoMoreCommentItem
import app.comment.scene.CommentScene
import app.comment.scene.CommentViewFactory
import app.feed.item.FeedTypeHolder
import app.paging.DataSource2
import app.post.listener.PostActionListener
import app.ui.component.PlaceHolderViewHolder
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.CommentItemView
import feed.adapter.FeedAdapter

class CommentListAdapter(val retriever: DataSource2<FeedTypeHolder>, commentListReporter: CommentReporter, commentListCallback: PostActionListener): FeedAdapter<PlaceHolderViewHolder, FeedTypeHolder>() {
    val itemFactory = CommentViewFactory(
            commentListCallback,
            commentListReporter,
            CommentScene.NORMAL_COMMENT
    )


    override fun getItem(position: Int): FeedTypeHolder? {
        return retriever.getData(position)
    }


    override fun getItemCount(): Int {
        return retriever.getTotalSize()
    }

    override fun getItemViewType(position: Int): Int {
        // A position the retriever has no data for yet maps to TYPE_INVALID, so it still gets a
        // view type.
        return (retriever.getData(position)?.type ?: CardType.TYPE_INVALID).value
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = retriever.getData(position)
        // The casts expect the factory to have built a CommentItemView or TextView for these item
        // types; any other view throws ClassCastException.
        if(item is CommentListCard){
            (holder.itemView as CommentItemView).bindFeedData(item, position)
        }else if(item is NoMoreCommentItem){
            // Footer rows only get the factory's entry animation; no data is bound to them.
            itemFactory.animateFooterIn(holder.itemView)
        }else if(item is StubBase){
            val textView = holder.itemView as TextView
            textView.text = "评论 · ${0}"
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        return PlaceHolderViewHolder(itemFactory.createView(parent.context, viewType))
    }

}
