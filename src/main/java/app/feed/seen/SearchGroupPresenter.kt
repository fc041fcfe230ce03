/*
 * Serves as the entry point that connects the search layout with the result controller. Both the
 * presenter and the controller hold the same SeenIdHolder. The presenter registers itself as text
 * watcher and editor-action listener, so every edit records currentQuery and runs doSearch. The
 * keyboard action and retrySearch both send the query back through doSearch.
 */
package app.feed.seen

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.cache.image.KeyboardUtils
import app.mvp.base.BasePresenter
import app.search.callbacks.RetryCallback

/**
 * 搜索业务入口
 */
class SearchGroupPresenter(context: Context) : BasePresenter(context), RetryCallback, TextWatcher, TextView.OnEditorActionListener {
    private val searchState = SeenIdHolder()
    private val resultController: SearchResultController
    private val searchView: SearchGroupLayout
    /** 当前查询关键字 */
    private var currentQuery: String

    init {

        // The controller must exist before the layout, because the layout's constructor reads the
        // controller's view as its placeholder.
        resultController = attach(SearchResultController(context, this, searchState))
        searchView = SearchGroupLayout(context, resultController)
        currentQuery = ""
        searchView.setTextWatcher(this)
        searchView.setOnEditorActionListener(this)
    }


    override fun getView(): View {
        return searchView
    }

    override fun afterTextChanged(s: Editable?) {
        // Each edit toggles the delete button; for example, "" makes it INVISIBLE and "a" makes it
        // VISIBLE.
        currentQuery = s.toString()
        if (currentQuery.isEmpty()) {
            searchView.setDeleteQueryVisibility(View.INVISIBLE)
        } else {
            searchView.setDeleteQueryVisibility(View.VISIBLE)
        }
        //开始搜索
        doSearch(currentQuery)
    }

    fun doSearch(query: String) {

        resultController.setQuery(query)
        // setQuery always receives the query, but a blank one such as "  " only hides the results
        // container and does not refresh.
        if (query.isBlank()) {
            resultController.container.visibility = View.INVISIBLE
        } else {
            resultController.container.visibility = View.VISIBLE
            resultController.refreshList(query)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        KeyboardUtils.hideKeyboard(context, searchView.getSearchEditText())
        // Typing already searches, so the keyboard action repeats the search only when the
        // placeholder shows an error; otherwise it just hides the keyboard.
        if (searchView.placeHolderView?.isError() ?: false) {
            val query = v?.text.toString()
            doSearch(query)
        }
        // Returning false tells the TextView the action was not consumed, so default handling
        // still runs.
        return false
    }

    /**
     * Retry reruns the query recorded by the last text change.
     */
    override fun retrySearch() {
        doSearch(currentQuery)
    }

}
