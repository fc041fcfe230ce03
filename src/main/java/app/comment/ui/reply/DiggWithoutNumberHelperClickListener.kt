/*
 * Digg click built with an ICommentDiggViewHelper: calls onDiggClick on diggBuryWithoutNumber's
 * diggLayout when both exist, then always runs the slice's toggleDigg.
 */
package app.comment.ui.reply

import android.view.View
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper

class DiggWithoutNumberHelperClickListener(
    private val slice: CommentDetailDiggBottom,
    private val helper: ICommentDiggViewHelper
) : ThrottledClickListener() {

    override fun onThrottledClick(v: View) {
        val comp = slice.diggBuryWithoutNumber
        comp?.diggLayout?.onDiggClick()
        slice.toggleDigg()
    }
}
