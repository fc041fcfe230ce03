/*
 * Reads a group's logPb through its cached repository, as a map or as a JSON string.
 */
package app.mission.cache

import app.graphics.util.toJsonString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LogPbLoader {

    /** 在 IO 线程取群信息的 logPb，取不到时返回空 Map */
    suspend fun fetchLogPbMap(
        groupId: Long
    ): Map<String, String> = withContext(Dispatchers.IO) {
        val info = GroupManagerCache.getManager(groupId)
            .logPbStore.getCachedGroup(refresh = true)
        info?.logPbMap ?: emptyMap()
    }

    /** 给外部要字符串时用 */
    suspend fun getLogPbString(
        groupId: Long
    ): String {
        // A non-local return sends the repository's non-empty map as JSON; only an empty map falls
        // through to the IO refresh fetch.
        return GroupManagerCache.getManager(groupId).logPbStore.getLogPbMap().also {
            if (it.isNotEmpty()) {
                return it.toJsonString()
            }
        }.let {
            fetchLogPbMap(groupId).toJsonString()
        }
    }
}
