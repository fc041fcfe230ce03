/*
 * Does the same per-type caching for packed cell processors, storing them in the inherited cache
 * map. loadCells fetches with a fixed flag, and cachedCells fetches through fetchCells only on a
 * miss.
 */
package cell.cache

import app.cell.adapter.PackedCellAdapter
import app.cell.handler.CellProcessor
import app.cell.handler.packed.PackedCellProcessor
import idl.StreamResponse

abstract class PackedCellCache<T> : PackedCellAdapter<T>() {
    override fun loadCells(cellType: Int): List<CellProcessor<T, StreamResponse.PackedCellData, StreamResponse.PackedCellData.Builder>>? {
        return fetchCells(cellType, 0xFFFF)
    }

    // On a cache miss the cells are fetched and stored only when the result is non-null.
    @Suppress("UNCHECKED_CAST")
    fun cachedCells(cellType: Int, flag: Int): List<PackedCellProcessor<T>>? {
        // Entries are keyed by cell type only, so the flag matters only on the first fetch for a
        // type.
        return (cache[cellType] ?: run {
            fetchCells(cellType, flag)?.also {
                cache[cellType] = it
            }
        }) as? List<PackedCellProcessor<T>>
    }

    abstract fun fetchCells(cellType: Int, flag: Int): List<PackedCellProcessor<T>>?
}
