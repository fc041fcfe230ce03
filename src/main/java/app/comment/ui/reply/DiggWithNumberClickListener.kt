/*
 * Digg click for diggBuryWithNumber: calls onDiggClick on its diggLayout if both are set, then
 * toggleDigg regardless.
 */
package app.comment.ui.reply

import android.view.View
import app.common.json.ThrottledClickListener

class DiggWithNumberClickListener(
    private val slice: CommentDetailDiggBottom
) : ThrottledClickListener() {

    override fun onThrottledClick(v: View) {
        val comp = slice.diggBuryWithNumber
        comp?.diggLayout?.onDiggClick()
        slice.toggleDigg()
    }
}
