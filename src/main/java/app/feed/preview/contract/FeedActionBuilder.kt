/*
 * Builds the feed preview's user actions in a fixed order: the given ones, then any dislike
 * action, then the subscription actions.
 */
package app.feed.preview.contract

import com.android.community.supreme.generated.Event

class FeedActionBuilder(
    private val userActions: List<Event.UserAction>,
    private val dislikeManager: UserActionProvider,
    private val subscribeManager: SourceAndActionProvider
) {
    fun buildActions(): List<Event.UserAction> {
        // Works on a copy, so the stored list is never changed by repeated calls.
        return ArrayList(userActions).also { list ->
            dislikeManager.getUserAction()?.also{ list.add(it) }
            list.addAll(subscribeManager.getUserActions())
        }
    }
}
