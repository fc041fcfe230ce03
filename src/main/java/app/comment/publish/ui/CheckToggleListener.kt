/*
 * Toggles the comment view's checkbox on each click, flipping its checked flag and showing or
 * hiding its check icon to match.
 */
package app.comment.publish.ui

import android.view.View

class CheckToggleListener(private val commentView: CommentSyncView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val cb = commentView.checkBox
        if (cb.checked) {
            cb.checkIcon.visibility = View.GONE
            cb.checked = false
        } else {
            cb.checkIcon.visibility = View.VISIBLE
            cb.checked = true
        }
    }
}
