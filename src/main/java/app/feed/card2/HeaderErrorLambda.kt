package app.feed.card2

import app.async.AsyncResult

private suspend fun SourceFeedPage.handleHeaderError() {
    val result = presenter.fetchSourceRelations()
    // Only an Error hides the subscribe control, and only on hiddenView's header.
    if (result is AsyncResult.Error) {
        hiddenView.headerView.hideSubscribe()
    }
}
