/*
 * Passes a retry tap to the CommentActionListener in the bar's data through onReport, with the bar
 * and its commentId; without a listener it does nothing.
 */
package app.comment.digg.ui

import android.view.View
import app.common.json.ThrottledClickListener
import comment.action3.CommentActionListener

class RetryClickListener(val bar: CommentSendingBar) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        val listener = bar.getData(CommentActionListener::class.java)
        if (listener != null) {
            listener.onReport(bar, bar.commentId)
        }
    }
}
