/*
 * Caches JSON cell processors in the inherited cellMap, keyed by cell type, and fetches them
 * through the subclass's fetchCells on a miss. loadCells always fetches with a fixed flag.
 * notifyDeleted passes old and new values to the cached processors.
 */
package cell.cache

import app.cell.handler.CellProcessor
import app.cell.handler.PairConsumer
import app.cell.handler.json.JsonCellBase
import app.cell.handler.json.JsonCellProcessor
import org.json.JSONObject

abstract class CellCache<T> : JsonCellBase<T>() {
    override fun loadCells(cellType: Int): List<CellProcessor<T, JSONObject, JSONObject>>? {
        return fetchCells(cellType, 0xFFFF)
    }

    // On a cache miss the cells are fetched and stored only when the result is non-null.
    @Suppress("UNCHECKED_CAST")
    fun cachedCells(cellType: Int, flag: Int): List<JsonCellProcessor<T>>? {
        // The cache key is the cell type alone, so a later call with a different flag returns the
        // list stored by the first call.
        return (cellMap[cellType] ?: run {
            fetchCells(cellType, flag)?.also {
                cellMap[cellType] = it
            }
        }) as? List<JsonCellProcessor<T>>
    }

    fun notifyDeleted(cellType: Int, oldValue: T, newValue: T, flag: Int) {
        // This may trigger a fetch, and processors that are not PairConsumer are skipped.
        cachedCells(cellType, flag)?.forEach {
            (it as? PairConsumer<T>)?.accept(oldValue, newValue)
        }
    }

    abstract fun fetchCells(cellType: Int, flag: Int): List<JsonCellProcessor<T>>?
}
