/*
 * A second header digg click with the same steps as DiggLayoutClickListener: onDiggClick on
 * headerDiggLayout if set, then toggleDigg.
 */
package app.comment.ui.reply

import android.view.View
import app.common.json.ThrottledClickListener

class DiggLayoutSecondClickListener(
    private val slice: CommentDetailDiggBottom
) : ThrottledClickListener() {

    override fun onThrottledClick(v: View) {
        slice.headerDiggLayout?.onDiggClick()
        slice.toggleDigg()
    }
}
