/*
 * Reports a team-show event for the activity's group, preferring the log_pb map from a fresh group
 * fetch through the group's cached manager.
 */
package app.group.logging

import app.async.AsyncResult
import app.feed.host.ActivityParams
import app.group.list.DetailedGroupInfo
import app.mission.cache.GroupManagerCache
import kotlin.jvm.internal.Ref

/**
 * Ref.ObjectRef is Kotlin's box for a captured mutable variable, so element is read when execute
 * runs, not when this object is built.
 */
class LogPbLambda(
    private val teamShowLogger: TeamShowLogger,
    private val params: ActivityParams,
    private val logPbMap: Ref.ObjectRef<Map<*, *>>
) {

    // Uses the freshly fetched group's log_pb map, falling back to the captured one on failure.
    suspend fun execute() {
        val manager = GroupManagerCache.getManager(params.group.id)
        val result: AsyncResult<DetailedGroupInfo> = manager.repository.fetchGroup(false)
        if (result is AsyncResult.Success) {
            teamShowLogger.reportTeamShow(params, result.data.logPbMap)
        } else {
            @Suppress("UNCHECKED_CAST")
            teamShowLogger.reportTeamShow(params, logPbMap.element as Map<String, String>)
        }
    }
}
