/*
 * Watches the search field and, 300 ms after the last edit, submits the callback's title through
 * SearchSubmitLambda. Fetched results land in dataSource and come back through onResultsChanged,
 * which refreshes the adapter and toggles the panel. Tapping a row hides the panel and passes the
 * topic node to the callback.
 */
package syletor.search.suggest

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.cache.image.MainThreadPoster
import app.community.util.doOnNotBlank
import app.feed.topic.click.SuggestPanel
import app.feed.topic.contract.TopicNodeCallback
import app.mvp.base.BasePresenter

internal class SuggestView(
        context: Context,
        private val callback: TopicNodeCallback
) : BasePresenter(context), TextWatcher, SuggestDataSource.SuggestDataSourceCallback {

    /**
     * Created with this view as its callback, so fetch results are reported to onResultsChanged.
     */
    internal val dataSource: SuggestDataSource = SuggestDataSource(this)

    private val adapter = SuggestAdapter(
            {
                // The view is declared below, but this lambda runs only on a click, after
                // construction has finished.
                view.visibility = View.GONE
                callback.onTopicSelected(it.topicNode)
            },
            dataSource
    )

    private val view: SuggestPanel = SuggestPanel(
            context,
            adapter
    )

    @SuppressLint("NotifyDataSetChanged")
    override fun onResultsChanged(hasResults: Boolean) {
        adapter.notifyDataSetChanged()
        // The panel shows only when there are results and the callback is expanded; results while
        // collapsed keep it GONE.
        view.visibility = if (hasResults && callback.isExpanded()) View.VISIBLE else View.GONE
    }

    override fun getView(): View = view

    private val debounceRunnable: Runnable = Runnable {
        // This reads callback.getTitle() when it fires rather than the edited text, and a blank
        // title sends no request.
        callback.getTitle().doOnNotBlank(SearchSubmitLambda(this))
    }

    override fun afterTextChanged(s: Editable?) {
        s?.run {
            if (isEmpty()) {
                // Empty text hides the panel at once without sending a request.
                view.visibility = View.GONE
            } else {
                // Debounce suggestion requests while the user is typing
                MainThreadPoster.removeCallbacks(debounceRunnable)
                // Removing and then reposting keeps only the last edit: typing "a" then "ab" 100
                // ms apart sends a single request, 300 ms after "ab".
                MainThreadPoster.postRunnableDelayed(debounceRunnable, 300)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /** Drops a pending suggestion request, as when the keyword is searched at once. */
    fun cancelDebounce() {
        MainThreadPoster.removeCallbacks(debounceRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed so that no suggestion request fires after the view is destroyed.
        MainThreadPoster.removeCallbacks(debounceRunnable)
    }
}
