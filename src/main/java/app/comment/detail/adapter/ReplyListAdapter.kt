/*
 * Backs an AdapterView list of reply rows, each drawn by a ReplyItemSlice held in a
 * NormalCommentViewHolder. insertReply places a new reply right after the reply it answers, or at
 * the top, marks its id as pending and refreshes the list. The next getView for that row consumes
 * the id and starts a color pulse, whose HighlightFadeListener restores the background and clears
 * highlightTimestamp once nothing is pending. getView fills the slice with the reply, list type,
 * font choice, update item and the caller's sliceDataList, and only then calls update().
 */
package app.comment.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.comment.list.type.CommentListType
import app.comment.query.CommentDetailQueryPresenter
import app.comment.reply.ui.ReplyItemSlice
import app.common.util.CommentUtils
import app.slice.core.SliceGroup
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.components.comment.NormalCommentViewHolder
import com.bytedance.components.comment.model.CommentState
import com.bytedance.components.comment.model.basemodel.ReplyCell
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.font.api.IFontService
import java.util.concurrent.CopyOnWriteArrayList

class ReplyListAdapter(
    private val context: Context,
    private val sliceDataList: List<Any>,
    private val sceneType: Int
) : BaseAdapter() {
    /**
     * Copy-on-write list, so the scan in findInsertIndex iterates a snapshot while each add copies
     * the backing array.
     */
    val replyCells = CopyOnWriteArrayList<ReplyCell>()
    /**
     * Read only when getView creates a new holder, so setting these later affects only holders
     * built afterwards.
     */
    var impressionGroup: ImpressionGroup? = null
    var impressionManager: ImpressionManager<*>? = null
    /**
     * getView removes each id when it starts that row's pulse, so a row pulses once per insertion.
     */
    var pendingHighlightIds = mutableSetOf<Long>()
    var highlightTimestamp = 0L

    /**
     * 插入回复到指定位置。
     * @param replyCell 要插入的回复单元
     */
    fun insertReply(replyCell: ReplyCell) {
        // findInsertIndex gives -1 for a top-level reply or an unknown parent, so +1 inserts at 0;
        // a parent at index 2 puts the new reply at 3.
        val index = findInsertIndex(replyCell.replyItem) + 1
        replyCells.add(index, replyCell)
        addPendingHighlightIds(replyCell.replyItem.id)
        notifyDataSetChanged()
    }

    /**
     * 添加待高亮的回复 ID。
     * @param ids 可变数量的回复 ID 列表
     */
    fun addPendingHighlightIds(vararg ids: Long) {
        for (id in ids) {
            pendingHighlightIds.add(id)
        }
    }

    /**
     * 查找被回复的回复所在的索引。
     * @param replyItem 要插入的回复项
     * @return 被回复的回复所在的索引，找不到时返回 -1
     */
    fun findInsertIndex(replyItem: ReplyItem): Int {
        var index = -1
        // Only replies to another reply search, and the first cell whose id matches
        // replyToReply.id wins.
        if (replyItem.isReplyToReply) {
            for ((i, existingReplyCell) in replyCells.withIndex()) {
                val existingReplyId = existingReplyCell.replyItem.id
                if (replyItem.replyToReply != null && existingReplyId == replyItem.replyToReply.id) {
                    index = i
                    break
                }
            }
        }
        return index
    }

    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int): Long = 0

    override fun getCount(): Int = replyCells.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val replyCell = replyCells[position]
        replyCell.positionOrder = position + 1
        val commentViewHolder: NormalCommentViewHolder
        val slice: SliceGroup
        val tag = convertView?.tag
        // A recycled view carries its holder as its tag (set below), so its existing slice is
        // reused instead of inflating a new one.
        if (tag is NormalCommentViewHolder) {
            commentViewHolder = tag
            slice = commentViewHolder.sliceGroup
        } else {
            slice = ReplyItemSlice(context)
            val rootView = slice.createView(LayoutInflater.from(context), parent)
            commentViewHolder = NormalCommentViewHolder(
                slice,
                rootView,
                0,
                0,
                impressionManager,
                impressionGroup
            )
            commentViewHolder.itemView.tag = commentViewHolder
        }
        commentViewHolder.cellId = replyCell.replyItem?.id ?: 0
        commentViewHolder.setHighlightBackground()
        val replyItem = replyCell.replyItem
        val commentState = CommentState()
        // Falls back to 0 when the font service or its preference is null.
        commentState.fontSizeChoice = ServiceManager.getService(IFontService::class.java)?.fontSizePref?:0
        // When the presenter returns no update item, a fresh one with id 0 is used, so the slice
        // always receives one.
        val updateItem = CommentDetailQueryPresenter.getInstance().getUpdateItem(0L) ?: UpdateItem().apply { id = 0 }
        slice.putTypedData(replyItem)
        slice.putTypedData(CommentListType.COMPLETE_DIALOGUE_LIST)
        slice.putTypedData(commentState)
        slice.putTypedData(updateItem)
        slice.putTypedData(CommentUtils.commentFacadeFallback)
        slice.putData(Int::class.javaObjectType, "scene_type", sceneType)
        for (typedData in sliceDataList) {
            slice.putTypedData(typedData)
        }
        slice.putData(Int::class.javaObjectType, "position_in_list", replyCell.positionOrder)
        slice.update()
        val replyItemForHighlight = replyCell.replyItem
        val itemView = commentViewHolder.itemView
        // Pulse only for sent replies (sendState 0) whose id was still pending; remove both tests
        // for the id and consumes it, so binding the same row again does not pulse.
        if (replyItemForHighlight.commentState.sendState == 0 && pendingHighlightIds.remove(replyItemForHighlight.id)) {
            // Saved before the animator runs, so the listener can restore it on end or cancel.
            val originalBackground = itemView.background
            val animator = CommentUtils.createColorPulseAnimator(itemView, highlightTimestamp, 15263976, -1513240, 200, 300)
            animator?.addListener(HighlightFadeListener(this, itemView, originalBackground))
            animator?.start()
        }
        // Unsent replies get no impression binding.
        if (replyCell.replyItem.commentState.sendState == 0) {
            commentViewHolder.bindImpressionItem(replyCell)
        }
        return commentViewHolder.itemView
    }
}
