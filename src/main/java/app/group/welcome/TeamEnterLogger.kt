/*
 * Sends at most one team_enter event: both entry points check and set TeamEnterState.enterLogged
 * inside a lock on this object, so only the first caller to take the lock reports, and no later
 * call reports while the flag stays set. The async path runs when the group has no logPb data. It
 * refetches the group on a GlobalScope coroutine, keeps the passed group on any non-success
 * result, then runs the same locked steps. The enter time it stores per group id is what
 * TeamEnterState.elapsedSinceEnter measures from.
 */
package app.group.welcome

import account.login.UserService
import app.async.AsyncResult
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import cn.lorrarex.android.toolkit.router.PageInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.StringLogUtils.reportEventWithJson

object TeamEnterLogger {

    /** 同步版：group 已有 logPb 时直接调用 */
    fun logTeamEnter(preContentId: Long, group: GroupInfo2, pageInfo: PageInfo, actionType: String) {
        // buildEnterJson adds one to this rank for show_rank, so a rank of 0 is reported as 1.
        val rank = UserService.instance.session.getRank(group.id)
        // The async path takes the same lock, so two concurrent calls cannot both see the flag
        // unset and both report.
        synchronized(TeamEnterLogger) { if (!TeamEnterState.enterLogged) {
            TeamEnterState.enterLogged = true
            TeamEnterState.enterTimes[group.id] = System.currentTimeMillis()
            val extra = TeamEnterState.buildEnterJson(actionType, group, rank, pageInfo)
            // from_team_id is left out of the payload when the previous id is 0 or negative.
            if (preContentId > 0) extra.put("from_team_id", preContentId)
            reportEventWithJson("team_enter", "eventName", "team_enter", ": ", extra, "AppLogWrapper", "team_enter", extra)
        } }
    }

    /** 异步版：group 缺少 logPb 时先拉取群组信息 */
    fun logTeamEnterAsync(preGroupId: Long, currentGroup: GroupInfo2, pageInfo: PageInfo, trigType: String) {
        // The async path fetches the group first so that log_pb is filled from fresh data.
        if (currentGroup.logPbMap.isEmpty()) {
            GlobalScope.launch {
                val cache = GroupManagerCache.getManager(currentGroup.id)
                // A Success result supplies the fetched group; any other result falls back to
                // currentGroup, so the event is still sent, just with the old data.
                val group = when (val r = cache.repository.fetchGroup(false)) {
                    is AsyncResult.Success -> r.data
                    else -> currentGroup
                }

                // The rank is read after the fetch and uses the resolved group's id.
                val rank = UserService.instance.session.getRank(group.id)
                synchronized(TeamEnterLogger) { if (!TeamEnterState.enterLogged) {
                    TeamEnterState.enterLogged = true
                    TeamEnterState.enterTimes[group.id] = System.currentTimeMillis()
                    val extra = TeamEnterState.buildEnterJson(trigType, group, rank, pageInfo)
                    if (preGroupId > 0) extra.put("from_team_id", preGroupId)
                    reportEventWithJson("team_enter", "eventName", "team_enter", ": ", extra, "AppLogWrapper", "team_enter", extra)
                } }
            }
        } else {
            // The group already carries logPb data, so it is reported synchronously on the
            // caller's thread.
            logTeamEnter(preGroupId, currentGroup, pageInfo, trigType)
        }
    }

}
