/*
 * Fetches source relations and hides the hidden header's subscribe control if the fetch fails.
 */
package app.feed.card2

import app.async.AsyncResult

internal suspend fun SourceFeedPage.onHeaderLoad() {
    val result = presenter.fetchSourceRelations()
    if (result is AsyncResult.Error) {
        hiddenView.headerView.hideSubscribe()
    }
}
