package app.widget.refresh

/**
 * A content view told when a page load has finished, to end its refresh state.
 */
interface Refreshable {
    fun onLoadFinished()
}
