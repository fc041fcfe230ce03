package app.source.feed

import app.async.AsyncResult
import app.mission.cache.GroupManagerCache

suspend fun loadGroupCache(groupId: Long) {
    val repository = GroupManagerCache.GroupRepositoryProvider.get(groupId).repository
    val result = repository.awaitGroup()
    // Any non-success result clears currentTeam instead of keeping the previous value.
    RecommendGroupHolder.currentTeam = if (result is AsyncResult.Success) result.data else null
}
