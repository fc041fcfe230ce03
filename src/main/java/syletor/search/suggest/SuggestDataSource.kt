/*
 * Keeps the suggestions that SuggestFetchTask fills in a plain list. hasMoreData is always false,
 * so the results form a single page, and the callback reports whether a fetch found matches.
 */
package syletor.search.suggest

import app.paging.DataSource2

internal class SuggestDataSource(val callback: SuggestDataSourceCallback) : DataSource2<SuggestItem> {

    val items = ArrayList<SuggestItem>()

    override fun getTotalSize(): Int = items.size

    /**
     * An out-of-range position throws instead of returning null.
     */
    override fun getData(position: Int): SuggestItem = items[position]

    override fun hasMoreData(): Boolean = false

    interface SuggestDataSourceCallback {
        fun onResultsChanged(hasMatchResult: Boolean)
    }
}
