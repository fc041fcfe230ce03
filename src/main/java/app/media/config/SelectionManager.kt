/*
 * Holds the user's picks as copies, matched by id, and calls onRetry on every LoadStateListener
 * after each toggle. MediaRepository reads the ids to pre-mark pages, and ImageSizeGuard reads
 * isFull.
 */
package app.media.config

import app.media.MediaInfo
import java.util.concurrent.CopyOnWriteArrayList

object SelectionManager {
    /**
     * A copy-on-write list lets a listener remove itself during the onRetry loop without an
     * exception.
     */
    val listeners = CopyOnWriteArrayList<LoadStateListener>()

    val selectedItems = mutableListOf<MediaInfo>()

    fun addListener(listener: LoadStateListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: LoadStateListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun getSelectedIds() = selectedItems.map { it.id }

    fun getSelectedCount() = selectedItems.size

    /**
     * Gives the position in pick order, or -1 when not picked.
     */
    fun indexOf(info: MediaInfo) = getSelectedIds().indexOf(info.id)

    fun isFull() = getSelectedCount() >= MediaConfig.pageSize

    fun toggleSelection(info: MediaInfo) {
        val selectedIds = getSelectedIds()
        if (selectedIds.contains(info.id)) {
            selectedItems.removeAll { it.id == info.id }
        } else {
            // Removal matches by id, dropping any duplicates, while adding stores info.copy()
            // rather than the passed object.
            selectedItems.add(info.copy())
        }
        listeners.forEach { it.onRetry() }
    }

    /** Drops every pick; listeners are kept. */
    fun clear() {
        selectedItems.clear()
    }
}
