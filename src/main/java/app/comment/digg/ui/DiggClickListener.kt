/*
 * Calls onDiggClick on the owner's diggLayout, then refreshes the owner's digg state, even when
 * diggLayout is null.
 */
package app.comment.digg.ui

import android.view.View
import app.common.json.ThrottledClickListener

class DiggClickListener(val owner: CommentTopHolder) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        owner.diggLayout?.onDiggClick()
        owner.refreshDiggState()
    }
}
