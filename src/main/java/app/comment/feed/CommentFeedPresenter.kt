/*
 * Drives a comment list by plugging a lazily built model, adapter and RecyclerView view into the
 * generic feed presenter through the overridden feed getters. Mutations go to the model, which
 * returns the affected index, and the adapter is then notified at that index. Items scrolling into
 * view come back through onItemVisible and are logged as shown at most once per id in the
 * reporter's commentIds.
 */
package app.comment.feed

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.comment.detail.CommentReporter
import app.comment.item.CommentListCard
import feed.adapter.FeedAdapter
import app.feed.callback3.BaseFeedModel
import app.feed.item.FeedTypeHolder
import app.feed.list2.BaseFeedView
import app.feed.source.DataSource2
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import app.garrora.track.fillReportEntrance
import app.post.listener.PostActionListener
import app.ui.component.PlaceHolderViewHolder
import app.util2.StringLogUtils
import comment.cell.CommentCell2
import comment.event.CommentReplaceEvent
import comment.event.ReplyAddEvent
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.CommentItemView
import feed.presenter.FeedPresenter
import org.json.JSONObject

open class CommentFeedPresenter(
    context: Context,
    private val commentListCallback: PostActionListener,
    private val commentListReporter: CommentReporter,
    private val commentCell: CommentCell2?) : FeedPresenter<FeedTypeHolder>(context), CommentListView.OnItemVisibleListener{
    /**
     * Built on first access; the adapter needs this model and the container needs the adapter, so
     * reading commentContainer creates all three in order.
     */
    open val commentModel by lazy { CommentListPresenter(this, mvpContext, lifecycleScope, commentCell) }
    open val commentAdapter by lazy { CommentListAdapter(commentModel, commentListReporter, commentListCallback) }
    open val commentContainer by lazy { CommentListView(context, commentAdapter, this) }

    override val feedAdapter: FeedAdapter<PlaceHolderViewHolder, FeedTypeHolder> get() = commentAdapter

    override val feedModel: BaseFeedModel<FeedTypeHolder> get() = commentModel

    override fun getView(): View = commentContainer

    override val feedContainer: BaseFeedView get() = commentContainer

    /**
     * Sets the normal state before loading the model's dataList as local data; with a null
     * feedStateContext both steps are skipped.
     */
    fun showLocalFeed(){
        commentContainer.showContent()
        feedStateContext?.let { it.currentState = it.normalState }
        feedStateContext?.load(commentModel.dataList, DataSource2.DataOrigin.local)
    }
    /**
     * The model is changed first, so the adapter count already holds the new row at
     * notifyItemInserted(0); the scroll to top is posted 100 ms later.
     */
    fun insertTopComment(commentCell: CommentCell2){
        commentModel.insertTopComment(commentCell)
        commentAdapter.notifyItemInserted(0)
        commentContainer.postDelayed(ScrollToTopTask(commentContainer), 100)
    }

    /**
     * An id of 0 empties the list; any other id shows the comments the model already holds.
     */
    open fun updateFeedState(id: Long){
        if (id == 0L){
            clearFeed()
        }else{
            showLocalFeed()
        }
    }

    fun clearFeed(){
        feedStateContext?.let { it.currentState = it.loadState }
        feedStateContext?.load(emptyList(), DataSource2.DataOrigin.local)
    }

    /**
     * replaceComment returns the row index, or a negative value when no row matched, in which case
     * the adapter is left alone.
     */
    fun notifyCommentChanged(commentCell: CommentCell2){
        val index = commentModel.replaceComment(commentCell)
        if (index >= 0){
            commentAdapter.notifyItemChanged(index)
        }
    }

    fun onReplyDeleted(event: CommentReplaceEvent){
        val index = commentModel.deleteReply(event)
        if (index >= 0){
            commentAdapter.notifyItemChanged(index)
        }
    }

    fun onReplyAdded(event: ReplyAddEvent){
        val index = commentModel.addReply(event)
        if (index >= 0){
            commentAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Same index rule, but the row is reported as removed so later rows shift up.
     */
    fun removeCommentById(commentId: Long){
        val index = commentModel.deleteComment(commentId)
        if (index >= 0){
            commentAdapter.notifyItemRemoved(index)
        }
    }

    override fun onDataLoadSucc(dataList: List<FeedTypeHolder>) {
        super.onDataLoadSucc(dataList)
        commentListCallback.onDataLoaded()
    }

    /**
     * Positions past the model's data and views other than CommentItemView are skipped; a kept
     * item is cast to CommentListCard.
     */
    override fun onItemVisible(position: Int, view: View) {
        if (position < commentModel.dataList.size && view is CommentItemView){
            val data = commentModel.getData(position)
            reportItemShow(data as CommentListCard, position)
        }
    }

    override fun onExit() {
        super.onExit()
        commentListReporter.reportExit()
    }

    override fun onEnter() {
        super.onEnter()
        commentListReporter.reportEnter()
    }

    private fun reportItemShow(card: CommentListCard, position: Int){
        val cellItem = card.commentCell
        val user = cellItem.user
        val firstTag = user.tags.firstOrNull()
        // An owner tag (first tag of type 1) wins over a badge; with neither, the type stays
        // empty.
        val tagType = if (firstTag != null && firstTag.tagType == 1) {
            "owner"
        } else if (!cellItem.commentBadge.isNullOrEmpty()) {
            "mark"
        } else {
            ""
        }
        val logPb = cellItem.logPb
        val id = cellItem.id
        // An id already in commentIds returns before any event is built; the id is added only
        // after sending.
        if (commentListReporter.commentIds.contains(id)){
            return
        }
        val params = JSONObject()
        params.fillReportEntrance(commentListReporter.pageInfo, "")
        params.put("log_pb", logPb.toJsonString())
        params.put("post_id", commentListReporter.post.id)
        params.put("team_id", commentListReporter.group.id)
        // Mapped by the ordinal of the group's role type
        val memberType = when (commentListReporter.group.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }
        // A null relationWithCurUser yields a null ordinal, which falls through to undefined.
        params.put("member_type", memberType)
        // 1-based rank: position 0 is sent as 1.
        params.put("show_rank", position + 1)
        // No tag sends the literal string null rather than an empty value.
        params.put("tag_type", tagType.ifEmpty { "null" })
        params.put("comment_id", logPb["comment_id"])

        StringLogUtils.logAndSendEvent("comment_content_show", "eventName", "comment_content_show", ": ", params,
            "AppLogWrapper", "comment_content_show", params)
        commentListReporter.commentIds.add(id)
    }

}
