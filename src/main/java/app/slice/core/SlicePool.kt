/*
 * Pools recycled slices by type: each type has its own list of at most five, keyed by getType as a
 * string. Slices can then be reused instead of created again. Lookups use a concurrent map, and
 * each list is locked while it is read or changed.
 */
package app.slice.core

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
线程安全的缓存池
 */
class SlicePool {

    val scrapDataMap = ConcurrentHashMap<String, ScrapData>()

    fun getScrapData(type: String, isCreateIfNotExist: Boolean): ScrapData? {
        //线程安全的集合
        Log.d("SlicePool", "call thread-safe getScrapDataByType ")
        var ret = scrapDataMap[type]
        if (ret == null && isCreateIfNotExist) {
            ret = ScrapData()
            // putIfAbsent returns the list another thread may have put first, and that list is
            // kept so all callers share one list per type.
            ret = scrapDataMap.putIfAbsent(type, ret) ?: ret
        }
        return ret
    }

    inner class ScrapData {
        val slices: MutableList<Slice> = ArrayList()
        /**
         * Once a list holds this many slices, further recycled slices of that type are not pooled.
         */
        val maxSize: Int = 5
    }

    /** Takes a pooled slice of the type out of the pool, or null when none is pooled. */
    fun getSlice(type: Int): Slice? {
        val scrapList = getScrapData("" + type, false)?.slices ?: return null
        synchronized(scrapList) {
            // Takes the most recently recycled slice, so reuse is last in, first out.
            return if (scrapList.isEmpty()) null else scrapList.removeAt(scrapList.size - 1)
        }
    }

    fun recycleSlice(slice: Slice) {
        // getSlice(type) finds what was stored here for the same getType; all slices with the
        // default type -1 share one list.
        val scrapData = getScrapData("" + slice.getType(), true)
        val scrapList = scrapData?.slices
        if (scrapData != null && scrapList != null) {
            synchronized(scrapList) {
                if (scrapData.maxSize > scrapList.size) {
                    // Only a slice that is actually pooled loses its parentGroup; one turned away
                    // from a full list keeps it.
                    slice.parentGroup = null
                    scrapList.add(slice)
                }
            }
        }
    }

}
