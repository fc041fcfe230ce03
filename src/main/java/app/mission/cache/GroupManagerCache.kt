/*
 * Keeps at most ten GroupMissionCache instances keyed by group id, building one on first request
 * and discarding all of them on a logout event.
 */
package app.mission.cache

import android.util.LruCache
import com.android.community.supreme.common.event.LoginEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

object GroupManagerCache {
    /**
     * Registers once, on the first access to the object.
     */
    init {
        MessageBus.getInstance()
            .register(this)
    }

    private val groupCache by lazy {
        LruCache<Long, GroupMissionCache>(10)
    }
    private val lock = Any()

    fun getManager(groupId: Long): GroupMissionCache {
        val cached = groupCache.get(groupId)
        if (cached == null) {
            // The second check under the lock stops two callers racing on a new id from each
            // creating and storing an instance, while the unlocked first read keeps hits
            // lock-free.
            synchronized(lock) {
                // 在锁内再次检查缓存
                val existing = groupCache.get(groupId)
                if (existing == null) {
                    // 缓存不存在，创建新实例
                    val newManager = GroupMissionCache(groupId)
                    groupCache.put(groupId, newManager)
                    return newManager
                }
                return existing
            }
        }
        return cached
    }


    @Subscriber(mode = ThreadMode.UI)
    fun onLoginChange(event: LoginEvent) {
        if (!event.isLogin) {
            groupCache.evictAll()
        }
    }

}
