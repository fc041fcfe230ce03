package app.comment.reply.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.comment.digg.ui.CommentItemBase
import app.common.json.SpUtils
import app.slice.core.SliceData
import app.slice.sequence.SliceSequenceProvider
import com.bytedance.ugc.comment.R

/**
 * One reply row: the avatar on the left, the name and digg row to its right, the content below it.
 */
class ReplyItemSlice(context: Context?) : CommentItemBase(context) {

    override fun getLayoutParams(index: Int): ViewGroup.LayoutParams? {
        val slice = slices[index]
        return when (slice) {
            is ReplyAvatarCell -> {
                // The avatar is a 36sp square, as in the comment row.
                val w = SpUtils.spToPx(context, 36f)
                RelativeLayout.LayoutParams(w, w).apply { slice.rootView?.id = R.id.comment_user_avatar_view }
            }
            is ReplyDiggCell -> RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                slice.rootView?.id = R.id.comment_top_info_view
            }
            is ReplyContentCell -> RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                addRule(RelativeLayout.BELOW, R.id.comment_top_info_view)
                slice.rootView?.id = R.id.comment_content_view
            }
            is SuperContentCell -> RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                addRule(RelativeLayout.BELOW, R.id.comment_content_view)
                slice.rootView?.id = R.id.comment_detail_origin_content_view
            }
            else -> slice.rootView?.layoutParams
        }
    }

    override fun getSequenceProvider(): SliceSequenceProvider = Sequence

    /** Every reply row holds the same four slices. */
    object Sequence : SliceSequenceProvider() {
        init {
            registerSliceSequence(1, listOf(ReplyAvatarCell::class.java, ReplyDiggCell::class.java, ReplyContentCell::class.java, SuperContentCell::class.java))
        }

        override fun getSequenceType(sliceData: SliceData): Int = 1
    }
}
