/*
 * Handles a tap on the digg button of buryNumberLayout: it runs onDiggClick there, then calls the
 * holder's refreshDiggState.
 */
package app.comment.digg.ui

import android.view.View
import app.common.json.ThrottledClickListener

class WithBuryNumberClickListener constructor(val holder: CommentTopHolder) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        holder.buryNumberLayout?.diggLayout?.onDiggClick()
        holder.refreshDiggState()
    }

}
