/*
 * Fetches the group and sets OpmlReporter.currentGroup to its data, or to null unless the fetch
 * succeeded.
 */
package app.opml.report

import app.async.AsyncResult
import app.mission.cache.GroupManagerCache

suspend fun fetchGroupLambda(groupId: Long) {
    val group = GroupManagerCache.getManager(groupId).repository.fetchGroup()
    OpmlReporter.currentGroup = (group as? AsyncResult.Success)?.data
}
