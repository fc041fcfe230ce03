/*
 * Keeps loaded items in one list and serves them through the block data source methods, fetching
 * through fetchAppend or fetchRefresh only when the list cannot answer a request. getItemsAfter
 * and getInitialItems read the list first, load when that yields nothing, then read again. Each
 * load first sends an event to loadState (StateFailed for append, StateComplete for refresh) and
 * returns an UNKNOWN error without fetching if it is refused. Success then sends StateLoading and
 * runs onAfterLoad; a ResultException sends StateIdle.
 */
package app.paging.ui

import app.async.AsyncResult
import app.block.presenter.BlockDataSource
import app.paging.ui.PagingState2.StateComplete
import app.paging.ui.PagingState2.StateFailed
import app.paging.ui.PagingState2.StateIdle
import app.paging.ui.PagingState2.StateLoading
import app.result3.ResultCode
import app.result3.ResultException
import app.toolkit.log.Logger2
import kotlin.math.min

abstract class PagingManager<DATA> : BlockDataSource<DATA> {
    val items: ArrayList<DATA> = arrayListOf()
    protected val loadState = LoadStateManager()

    override fun size(): Int {
        return items.size
    }

    override fun getItem(index: Int): DATA {
        return items[index]
    }

    /**
     * Bounds-checked lookup, while getItem and getItemAt throw when the index is out of range.
     */
    override fun getItemOrNull(index: Int): DATA? {
        return if (index in 0 until items.size) items[index] else null
    }

    override fun getItemAt(index: Int): DATA {
        return items[index]
    }

    /**
     * The anchor is matched by identity (===), not equals, and a size of zero or less means every
     * item after it.
     */
    suspend fun getItemsAfter(size: Int, after: DATA): List<DATA> {
        // Copy of the items held after [after]; empty when [after] is not held.
        fun getItems() = kotlin.run {
            val beginSize = if (size <= 0) {
                items.size
            } else {
                size
            }
            var beginPosition = -1
            for (index in items.indices) {
                if (items[index] === after) {
                    beginPosition = index
                    break
                }
            }
            // Example: ten items, after at index 3, size 4 gives fromIndex 4 and toIndex min(8,
            // 10) = 8, so items 4 to 7. An absent anchor gives fromIndex 0 and a last anchor gives
            // fromIndex equal to toIndex, and both yield empty.
            val fromIndex = beginPosition + 1
            val toIndex = min(beginSize + fromIndex, items.size)
            if (fromIndex >= 1 && fromIndex < toIndex) {
                ArrayList(items.subList(fromIndex, toIndex))
            } else {
                emptyList()
            }
        }
        val itemsReturn = getItems()
        if (itemsReturn.isNotEmpty()) {
            return itemsReturn
        }
        // The list is reread after the append, and data2 is returned when the anchor is still not
        // held.
        val result = loadAppend(LoadParams.AppendParams(size, after))
        return when (result) {
            is AsyncResult.Error -> throw ResultException(result.result)
            is AsyncResult.Success -> {
                val retItems = getItems()
                if (retItems.isEmpty()) result.data2 else retItems
            }
        }
    }

    /**
     * Copies the first size items (all when size is zero or less) if any are held, or else
     * refreshes and copies from the refreshed list, returning data2 if it stays empty.
     */
    suspend fun getInitialItems(size: Int): List<DATA> {
        if (items.isNotEmpty()) {
            val count = if (size <= 0) {
                items.size
            } else {
                size
            }
            return arrayListOf<DATA>().also {
                it.addAll(items.subList(0, min(count, items.size)))
            }
        }
        val result = loadRefresh(LoadParams.RefreshParams(loadSize = size))
        return when (result) {
            is AsyncResult.Error -> throw ResultException(result.result)
            is AsyncResult.Success -> {
                if (items.isEmpty()) {
                    result.data2
                } else {
                    val count = if (size <= 0) {
                        items.size
                    } else {
                        size
                    }
                    arrayListOf<DATA>().also {
                        it.addAll(items.subList(0, min(count, items.size)))
                    }
                }
            }
        }
    }

    /**
     * Runs after each successful load, once items are updated and StateLoading has been sent.
     */
    open suspend fun onAfterLoad() {

    }

    protected abstract suspend fun fetchAppend(params: LoadParams.AppendParams<DATA>): List<DATA>

    protected abstract suspend fun fetchRefresh(params: LoadParams.RefreshParams): List<DATA>

    /**
     * Appends the fetched batch to items and returns only that batch. Only ResultException is
     * caught and turned into an Error carrying its code.
     */
    suspend fun loadAppend(params: LoadParams.AppendParams<DATA>): AsyncResult<List<DATA>> {
        Logger2.info("PagingManager", "toLoadAppend# loadSize:${params.loadSize}")
        if (!loadState.handleEvent(StateFailed)) {
            return AsyncResult.Error(ResultCode.Companion.UNKNOWN)
        }
        try {
            val dataList = fetchAppend(params = params)
            items.addAll(dataList)
            loadState.handleEvent(StateLoading)
            onAfterLoad()
            return AsyncResult.Success(dataList)
        } catch (error: ResultException) {
            Logger2.error("PagingManager", "toLoadAppend# error:$error")
            loadState.handleEvent(StateIdle)
            return AsyncResult.Error(error.resultCode)
        }
    }

    /**
     * Replaces all items with the fetched list, and the Success wraps items itself, so later loads
     * change what the caller holds.
     */
    suspend fun loadRefresh(params: LoadParams.RefreshParams): AsyncResult<List<DATA>> {
        Logger2.info("PagingManager", "toRefresh# loadSize:${params.loadSize}")
        if (!loadState.handleEvent(StateComplete)) {
            return AsyncResult.Error(ResultCode.Companion.UNKNOWN)
        }
        try {
            val dataList = fetchRefresh(params = params)
            items.clear()
            items.addAll(dataList)
            loadState.handleEvent(StateLoading)
            onAfterLoad()
            return AsyncResult.Success(items)
        } catch (error: ResultException) {
            Logger2.error("PagingManager", "toRefresh# error:$error")
            loadState.handleEvent(StateIdle)
            return AsyncResult.Error(error.resultCode)
        }
    }
}
