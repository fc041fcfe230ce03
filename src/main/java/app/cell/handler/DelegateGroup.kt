/*
 * Looks up per-cell-type processor lists, cached in cellMap once the subclass's loadCells supplies
 * them, and matchCellType runs an item and its data through matchAll, which ANDs each processor's
 * accept result.
 */
package app.cell.handler

import java.util.concurrent.ConcurrentHashMap

abstract class DelegateGroup<T : Any, D : Any, ED : Any> {
    val cellMap = ConcurrentHashMap<Int, List<CellProcessor<T, D, ED>>>()

    abstract fun loadCells(cellType: Int): List<CellProcessor<T, D, ED>>?

    @JvmOverloads
    open fun matchAll(deles: List<CellProcessor<T, D, ED>>, item: T, data: D, extra: ED? = null): Boolean {
        // An empty list counts as a match, and map visits every processor with no short circuit,
        // so onUpdate runs on all of them even after a false.
        return if (deles.isEmpty()) {
            true
        } else {
            deles.map {
                val res = it.accept(item, data)
                it.onUpdate(item, extra)
                res
            }.reduce { previous, current ->
                previous && current
            }
        }
    }

    @JvmOverloads
    fun matchAllSecond(deles: List<CellProcessor<T, D, ED>>, item: T, data: D, extra: ED? = null): Boolean {
        return if (deles.isEmpty()) {
            true
        } else {
            deles.map {
                val res = it.shouldIgnore(item, data)
                it.onUpdate(item, extra)
                res
            }.reduce { previous, current ->
                previous && current
            }
        }
    }

    fun cellsFor(cellType: Int): List<CellProcessor<T, D, ED>>? {
        // A null from loadCells is not cached, so that type is asked for again on the next call,
        // and concurrent misses may both load.
        return cellMap[cellType] ?: loadCells(cellType)?.apply {
            cellMap[cellType] = this
        }
    }

    fun matchCellType(cellType: Int, item: T, data: D, extra: ED? = null): Boolean {
        val deles = cellsFor(cellType)
        return if (deles != null) matchAll(deles, item, data, extra) else false
    }
}
