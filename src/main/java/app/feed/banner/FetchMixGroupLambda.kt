/*
 * Gets a group's details from the repository of that group's cached manager and stores them in
 * SourceLogger.currentMixGroup, setting it to null for any result that is not a success.
 */
package app.feed.banner

import app.async.AsyncResult
import app.group.list.DetailedGroupInfo
import app.mission.cache.GroupManagerCache

/**
 * 拉取小组详情：成功时记为当前小组，否则清空。
 *
 * @param groupId 要获取的小组 ID。
 */

suspend fun fetchMixGroup(groupId: Long) {
    val groupRepository = GroupManagerCache.getManager(groupId).repository
    val result= groupRepository.fetchGroup()
    SourceLogger.currentMixGroup =
        if (result is AsyncResult.Success) result.data as DetailedGroupInfo? else null
}
