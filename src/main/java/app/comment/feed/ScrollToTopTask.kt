/*
 * Smooth-scrolls the comment list's RecyclerView to its first item when run.
 */
package app.comment.feed

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopTask(val container: CommentListView) : Runnable {
    override fun run() {
        (container.contentView as RecyclerView).smoothScrollToPosition(0)
    }
}
