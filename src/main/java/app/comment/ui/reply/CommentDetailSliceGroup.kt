/*
 * Supplies the ordered slice list for the comment detail row. The companion object registers
 * sequence type 1 once with six slice classes, and getSequenceType returns 1 for every input, so
 * that list is always the one used. getSlices then removes the origin slice when
 * "need_show_origin" is false.
 */
package app.comment.ui.reply

import app.slice.core.Slice
import app.slice.core.SliceData
import app.slice.core.SlicePool
import app.slice.sequence.SliceSequenceProvider

class CommentDetailSliceGroup : SliceSequenceProvider() {

    override fun getSequenceType(sliceData: SliceData): Int {
        return 1
    }

    override fun getSlices(
        sliceData: SliceData,
        slicePool: SlicePool
    ): MutableList<Slice> {
        val slices = super.getSlices(sliceData, slicePool)
        // If the list has no origin slice, originSlice is null; the cast to a nullable element
        // type lets it be passed to remove either way.
        val originSlice = slices.firstOrNull {
            it is CommentOriginSlice
        }
        // The origin slice is left out when the origin content is not to be shown
        if (sliceData.getDataByKey(Boolean::class.java, "need_show_origin") == false) {
            (slices as MutableCollection<Slice?>).remove(originSlice)
        }
        return slices
    }

    companion object {
        val instance: CommentDetailSliceGroup = CommentDetailSliceGroup()

        init {
            instance.registerSliceSequence(
                1,
                listOf(
                    ReplyUpdateViewHolder::class.java,
                    CommentTopInfoSlice::class.java,
                    CommentRichTextSlice::class.java,
                    CommentOriginSlice::class.java,
                    CommentBottomSlice::class.java,
                    CommentDetailDiggBottom::class.java,
                )
            )
        }
    }
}
