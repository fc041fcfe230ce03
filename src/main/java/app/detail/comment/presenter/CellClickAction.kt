/*
 * Click handler that opens the presenter's comment list for its status model, then has the
 * presenter show the comment indicator for the reported cell.
 */
package app.detail.comment.presenter

import android.view.View
import app.cache.image.MainThreadPoster

class CellClickAction(val presenter: DetailCommentPresenter): (View) -> Unit {
    override fun invoke(view: View) {
        presenter.openCommentList(presenter.postState.statusModel) { cell ->
            MainThreadPoster.postFunctionDelayedAlt({
                // The cell comes from openCommentList's callback and is passed on through
                // MainThreadPoster.postFunctionDelayedAlt with 100L, not shown straight away.
                presenter.showCommentIndicator(cell)
            }, 100L)
        }
    }
}
