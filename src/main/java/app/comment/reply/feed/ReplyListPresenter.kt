/*
 * Connects one reply list: the presenter is the model's load callback, the adapter reads the
 * model's data, and ReplyFeedView hosts the adapter and sends events back here through Callback2.
 * Load results are passed on to the optional loadCallback. Visibility, enter and exit events go to
 * the tracker.
 */
package app.comment.reply.feed

import android.content.Context
import android.view.View
import app.comment.detail2.CommentDetailTracker
import app.comment.detail2.CommentListener
import app.comment.item.ReplyListCard
import app.feed.callback3.BaseFeedModel
import app.feed.item.FeedTypeHolder
import app.feed.list2.BaseFeedView
import app.ui.component.PlaceHolderViewHolder
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.ReplyItemView
import feed.adapter.FeedAdapter
import feed.presenter.FeedPresenter

class ReplyListPresenter(context: Context, stickReplyId: Long?, postId: Long, private val callback: CommentListener, private val reporter: CommentDetailTracker) : FeedPresenter<FeedTypeHolder>(context), ReplyFeedView.Callback2 {

    /**
     * Declaration order matters: the adapter reads from model and the container takes adapter, so
     * each must already be set when the next is built.
     */
    val model = ReplyListModel(this, mvpContext, postId, stickReplyId)
    val adapter = ReplyListAdapter(stickReplyId, model, callback)
    val container = ReplyFeedView(context, adapter, this)

    override val feedAdapter: FeedAdapter<PlaceHolderViewHolder, FeedTypeHolder>
        get() = adapter

    override val feedContainer: BaseFeedView
        get() = container

    override val feedModel: BaseFeedModel<FeedTypeHolder>
        get() = model

    override fun onItemVisibilityChanged(position: Int, view: View) {
        val data = model.dataList.filterIsInstance<ReplyListCard>()
        // Positions at or past the number of ReplyListCard rows, such as the footer, are skipped.
        // With 3 cards and a footer, position 3 is not reported.
        if (position < data.size && view is ReplyItemView) {
            val item = model.getData(position) as ReplyListCard
            reporter.recordEntryCommentPage(position, item.replyCell.logPb, item.replyCell.id, item.replyCell.roleLabel)
        }
    }

    var loadCallback: ((Boolean) -> Unit)? = null

    override fun onDataLoadFail(code: Int, errMsg: String) {
        super.onDataLoadFail(code, errMsg)
        loadCallback?.invoke(false)
    }

    override fun onDataLoadSucc(dataList: List<FeedTypeHolder>) {
        super.onDataLoadSucc(dataList)
        loadCallback?.invoke(true)
        // The whole list is redrawn after each page because the model appends to dataList without
        // telling the adapter which rows changed.
        adapter.notifyDataSetChanged()
    }

    override fun onEnter() {
        super.onEnter()
        reporter.reportEnterComment()
    }

    override fun onExit() {
        super.onExit()
        reporter.reportExitComment()
    }

    override fun onItemRemoved(position: Int) {
        // Only the position is passed to the listener; the model's dataList is not changed here.
        callback.onCommentRemoved(position)
    }
}
