/*
 * Turns cell-load outcomes into CellRefreshListener results. It advances the shared UrlInfo offset
 * so the next page request starts after the rows already received.
 */
package com.bytedance.article.lite.plugin.smallvideo

import app.feed.callback.CellLoadCallback
import app.feed.callback.CellRefreshListener
import com.ss.android.ugc.detail.collection.api.MusicCollectionDataFetchManager
import com.ss.android.ugc.detail.detail.model.CellData
import com.ss.android.ugc.detail.detail.model.UrlInfo
import com.ss.android.ugc.detail.util.VideoPlayController

class MusicCollectionCallback(private val info: UrlInfo, private val callback: CellRefreshListener?): CellLoadCallback {

    /**
     * callback must be non-null. On an error the listener gets a
     * null list with hasMore true.
     */
    override fun onError(code: Int, errorMsg: String, ex: Throwable?) {
        callback!!.apply {
            onResult(null, true)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(dataList: MutableList<out CellData>?, hasMore: Boolean) {
        // The offset grows by the page size even when callback is null, so the next
        // musicCollectionLoadData asks for the following page: offset 20 plus 10 items gives 30.
        dataList?.also { info.searchOffset += it.size }
        callback?.also {
            // The unchecked cast only widens the element type, and a null list is passed to the
            // converter as is.
            val wrapData = MusicCollectionDataFetchManager.instance.transferDataToVideoEntity((dataList as MutableList<CellData>?))
            it.apply {
                onResult(wrapData, hasMore)
            }
        }
    }
}
