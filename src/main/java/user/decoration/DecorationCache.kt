/*
 * Shared in-memory map from user ID to decoration ID, plus listeners told when a decoration
 * arrives. The map keeps insertion order, which trimCache uses to evict the earliest-inserted
 * entries first.
 */
package user.decoration

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.account.api.SpipeDataService

object DecorationCache {

    @JvmField val decorationCache: LinkedHashMap<Long, String> = LinkedHashMap()

    @JvmField val callbacks: HashSet<DecorationListener> = HashSet()

    @JvmField val spipeData: SpipeDataService = ServiceManager.getService(IAccountService::class.java).spipeData

    @JvmField var maxCacheSize = 1000

    @JvmField val pendingRemoveKeys: ArrayList<Long> = ArrayList()

    fun trimCache() {
        val cache = decorationCache
        // Trimming starts once size reaches maxCacheSize; at 1000 entries it removes the first 100
        // inserted, leaving 900.
        if (cache.size < maxCacheSize) return

        for (entry in cache.entries) {
            // Keys are collected before removal because removing while iterating the entries would
            // throw ConcurrentModificationException.
            pendingRemoveKeys.add(entry.key)
            if (pendingRemoveKeys.size == 100) break
        }
        for (key in pendingRemoveKeys) {
            cache.remove(key)
        }
        pendingRemoveKeys.clear()
    }

    fun notifyDecorationLoaded(userId: Long, decorationId: String) {
        // Listeners run in HashSet iteration order, which is unspecified.
        for (listener in callbacks) {
            listener.onDecorationLoaded(userId, decorationId)
        }
    }
}
