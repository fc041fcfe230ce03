/*
 * Digg click for diggBuryWithoutNumber: calls onDiggClick on its diggLayout if both are set, then
 * toggleDigg regardless.
 */
package app.comment.ui.reply

import android.view.View
import app.common.json.ThrottledClickListener

class DiggWithoutNumberClickListener(
    private val slice: CommentDetailDiggBottom
) : ThrottledClickListener() {

    override fun onThrottledClick(v: View) {
        val comp = slice.diggBuryWithoutNumber
        comp?.diggLayout?.onDiggClick()
        slice.toggleDigg()
    }
}
