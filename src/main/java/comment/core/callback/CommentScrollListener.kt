/*
 * Passes every scroll state change and scroll step of a RecyclerView to the fragment's presenter
 * so it re-checks its comment enter state.
 */
package comment.core.callback

import androidx.recyclerview.widget.RecyclerView

class CommentScrollListener(val fragment: CommentListFragment2) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        fragment.presenter.tryUpdateCommentEnterState()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.presenter.tryUpdateCommentEnterState()
    }
}
