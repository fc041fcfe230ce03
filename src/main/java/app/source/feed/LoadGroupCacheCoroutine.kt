/*
 * Loads a group's data through its cached manager and stores it in SourceFollowLogger.currentTeam,
 * or null on any non-success result.
 */
package app.source.feed

import app.async.AsyncResult
import app.mission.cache.GroupManagerCache

suspend fun loadGroupCache(groupId: Long) {
    val repository = GroupManagerCache.getManager(groupId).repository
    val result = repository.awaitGroup(false)
    SourceFollowLogger.currentTeam = if (result is AsyncResult.Success) result.data else null
}
