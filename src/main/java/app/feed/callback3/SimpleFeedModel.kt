/*
 * Single-page model: a non-empty parse replaces dataList and is written to the cache file, an
 * empty one leaves both as they were, and it never reports more data.
 */
package app.feed.callback3

import app.feed.item.FeedTypeHolder
import app.file.util.SupremeResponse

abstract class SimpleFeedModel<T : FeedTypeHolder>(callBack: LoadCallback<T>) : BaseFeedModel<T>(
    callBack
) {
    override fun getData(position: Int): T? {
        // No position tracking or preloading here.
        return doGetData(position)
    }

    override fun handleLoadSuccess(response: ByteArray, supremeResponse: SupremeResponse<ByteArray>): ParseResult<T>? {
        val res = parse(response)
        if (res.list.isNotEmpty()) {
            saveCacheToFile(response)

            dataList.clear()
            dataList.addAll(res.list)
        }
        return res
    }

    override fun hasMoreData(): Boolean {
        return false
    }
}
