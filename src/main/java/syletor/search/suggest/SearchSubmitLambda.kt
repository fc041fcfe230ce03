/*
 * Turns a keyword into a SuggestFetchTask on the IO executor, which fills SuggestView's data
 * source.
 */
package syletor.search.suggest

import app.threadpool.ThreadPool

internal class SearchSubmitLambda(private val suggestView: SuggestView) : (String) -> Unit {
    override fun invoke(keyword: String) {
        ThreadPool.IO_EXECUTOR.submit(SuggestFetchTask(suggestView.dataSource, keyword))
    }
}
