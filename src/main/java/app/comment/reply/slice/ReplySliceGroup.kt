/*
 * Supplies one fixed slice sequence, type 1, for comment cells and trims it per cell. getSlices
 * takes the full list from the superclass and keeps either the bottom slice or the send-status
 * slice, depending on send state. It also drops the reply list slice when the comment has no
 * replies.
 */
package app.comment.reply.slice

import app.slice.core.Slice
import app.slice.core.SliceData
import app.slice.core.SlicePool
import app.slice.sequence.SliceSequenceProvider
import com.bytedance.components.comment.model.basemodel.CommentCell

object ReplySliceGroup: SliceSequenceProvider() {
    init {
        registerSliceSequence(
            1,
            listOf(
                AvatarSlice::class.java,
                DiggBurySlice::class.java,
                CommentContentSlice::class.java,
                CommentBottomSlice::class.java,
                CommentSendStatusSlice::class.java,
                ReplyListSlice::class.java
            )
        )
    }

    override fun getSequenceType(sliceData: SliceData): Int {
        return 1
    }

    override fun getSlices(sliceData: SliceData, slicePool: SlicePool): MutableList<Slice> {
        val list = super.getSlices(sliceData, slicePool)
        val dataCell = sliceData.getDataByKey(CommentCell::class.java, "")
        val bottomSlice =
            list.firstOrNull { itemSlice ->
                itemSlice is CommentBottomSlice
            }
        val sendStatusSlice =
            list.firstOrNull { itemSlice ->
                itemSlice is CommentSendStatusSlice
            }

        val replyListSlice = list.firstOrNull { itemSlice ->
            itemSlice is ReplyListSlice
        }

        // A comment that is still sending or failed shows its send status instead of the bottom bar
        if (dataCell?.comment != null && dataCell.comment.commentState.sendState != 0) {
            bottomSlice?.let { list.remove(it) }
        } else {
            sendStatusSlice?.let { list.remove(it) }
        }

        // `isEmpty() != false` is also true when the cell, comment or list is null. In each of
        // those cases the reply list slice is removed too.
        if (dataCell?.comment?.mReplyList?.isEmpty() != false) {
            replyListSlice?.let { list.remove(it) }
        }
        return list
    }
}
