/*
 * Runs one keyword topic query through the presenter's data manager. A successful node set goes
 * back to the presenter, which shows it in the graph and saves it. An error with non-blank text is
 * posted through the main-thread poster instead.
 */
package app.syletor.topic.ui

import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.topic.picker.model.LocalTopicNodeSet
import app.util2.StringLogUtils
import com.android.community.supreme.generated.TopicOuterClass

class SearchTopicLoader(private val presenter: SyleTorGraphPresenter, private val query: String) {

    /**
     * Suspends until the query finishes, so it must be called from a coroutine.
     */
    suspend fun load() {
        // Only the last SearchConfig slot carries the query, and GetByQuery selects keyword
        // search.
        val outcome = presenter.dataManager.queryTopicNodes(
            SearchConfig(
                TopicOuterClass.GetTopicType.GetByQuery, "", null, null, query
            )
        )
        when (outcome) {
            is AsyncResult.Success -> {
                presenter.applyTopicResult(outcome.data2 as LocalTopicNodeSet)
            }
            is AsyncResult.Error -> {
                val text = outcome.result.getDisplayMessage()
                // Blank error text shows no message instead of an empty one.
                if (text.isNotBlank()) {
                    StringLogUtils.submitSecondaryCallback(
                        text, MainThreadPoster
                    )
                }
            }
        }
    }
}
