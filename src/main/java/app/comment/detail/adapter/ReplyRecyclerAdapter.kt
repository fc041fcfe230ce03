/*
 * RecyclerView version of the reply list: onCreateViewHolder wraps a fresh ReplyItemSlice in a
 * NormalCommentViewHolder, and onBindViewHolder fills that slice with the reply, the V2 list type,
 * font choice, POST page type and the caller's data, then updates it. insertReply places a reply
 * after the one it answers, or at the top, and marks its id as pending. The next bind of that row
 * consumes the mark and plays a color pulse, and DrawableRestoreListener then restores the old
 * background.
 */
package app.comment.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.type.CommentListType
import app.comment.reply.ui.ReplyItemSlice
import app.common.util.CommentUtils
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.components.comment.NormalCommentViewHolder
import com.bytedance.components.comment.model.CommentState
import com.bytedance.components.comment.model.DetailPageType
import com.bytedance.components.comment.model.basemodel.ReplyCell
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.font.api.IFontService
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

class ReplyRecyclerAdapter(
    private val context: Context,
    private val sliceDataList: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    val seenReplyIds = HashSet<Long>()
    var pendingHighlightIds = mutableSetOf<Long>()
    var impressionGroup: ImpressionGroup? = null
    /**
     * Read only in onCreateViewHolder, so holders created before these are set get null.
     */
    var impressionManager: ImpressionManager<*>? = null
    
    /**
     * Only this class can replace the list reference; the list itself is copy-on-write, so the
     * scan in findInsertIndex iterates a snapshot.
     */
    var replyCells = CopyOnWriteArrayList<ReplyCell>()
        private set

    override fun getItemCount(): Int = replyCells.size

    /**
     * 插入回复到指定位置。
     * @param replyCell 要插入的回复单元
     */
    fun insertReply(replyCell: ReplyCell) {
        // A -1 from findInsertIndex becomes 0, so top-level replies and replies to an unknown
        // parent go first; a parent at index 4 puts the reply at 5.
        val index = findInsertIndex(replyCell.replyItem) + 1
        replyCells.add(index, replyCell)
        // A null replyItem adds nothing to the pending set, so that row never pulses.
        replyCell.replyItem?.let { pendingHighlightIds.add(it.id) }
        notifyDataSetChanged()
    }

    /**
     * 查找被回复的回复所在的索引。
     * @param replyItem 要插入的回复项
     * @return 被回复的回复所在的索引，找不到时返回 -1
     */
    fun findInsertIndex(replyItem: ReplyItem): Int {
        var index = -1
        // Linear scan in which the first cell whose id equals replyToReply.id is taken.
        if (replyItem.isReplyToReply) {
            for ((i, replyCell) in replyCells.withIndex()) {
                val id = replyCell.replyItem.id
                if (replyItem.replyToReply != null && id == replyItem.replyToReply.id) {
                    index = i
                    break
                }
            }
        }
        return index
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val replyCell = replyCells[position]
        // 1-based: position 0 is sent to the slice as position_in_list 1.
        replyCell.positionOrder = position + 1
        // onCreateViewHolder always builds this holder type; any other holder is left unbound.
        if (viewHolder is NormalCommentViewHolder) {
            viewHolder.setHighlightBackground()
            viewHolder.cellId = replyCell.replyItem?.id ?: 0
            val slice = viewHolder.sliceGroup
            slice.putData(Int::class.javaObjectType, "position_in_list", replyCell.positionOrder)
            val replyItem = replyCell.replyItem
            val commentState = CommentState()
            commentState.fontSizeChoice = ServiceManager.getService(IFontService::class.java)?.fontSizePref?:0
            slice.putTypedData(replyItem)
            slice.putTypedData(CommentListType.V2_COMMENT_LIST)
            slice.putTypedData(commentState)
            slice.putTypedData(CommentUtils.commentFacadeFallback)
            slice.putTypedData(DetailPageType.POST)
            for (typedData in sliceDataList) {
                slice.putTypedData(typedData)
            }
            // Called only after every typed value and position_in_list are in the slice.
            slice.update()
            // Only sent replies (sendState 0) are registered for impressions.
            if (replyCell.replyItem?.commentState?.sendState == 0) {
                viewHolder.bindImpressionItem(replyCell)
            }
            val replyItem2 = replyCell.replyItem
            val itemView = viewHolder.itemView
            // remove both checks for the pending id and consumes it, so the pulse plays once per
            // insertion even when the row is bound again.
            if (replyItem2.commentState.sendState == 0 && pendingHighlightIds.remove(replyItem2.id)) {
                // Restored by DrawableRestoreListener on end or cancel; no highlight timestamp is
                // involved here.
                val originalBackground = itemView.background
                val animator = CommentUtils.createDefaultColorPulseAnimator(itemView)
                animator?.addListener(DrawableRestoreListener(itemView, originalBackground))
                animator?.start()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val slice = ReplyItemSlice(context)
        val holder = NormalCommentViewHolder(slice, slice.createView(LayoutInflater.from(context), viewGroup), 0, 0, impressionManager, impressionGroup)
        return holder
    }
}
