/*
 * MissionTracker keeps per-user, per-group completion flags for a group's sub-missions in boolean
 * storage, and sends a one-time server report when most of those flags are first set.
 * onGroupChanged must run first. It sets currentGroup, which buildKey and reportMission
 * dereference with !!, and loads the start-page flag. It also copies sub-missions the server
 * already marks Completed into the local flags. Each tryComplete method sets its flag only if it
 * is unset and returns whether this call set it, so repeated calls never report twice.
 */
package app.feed.refresh.prefetch

import account.login.UserService
import app.cache.image.MainThreadPoster
import app.cache.image.getBoolean
import app.cache.image.getBooleanWithDefault
import app.cache.image.putBoolean
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.group.list.GroupInfo2
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi.ReportBusinessEventRequest
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Event.BusinessEventType
import com.android.community.supreme.generated.MissionOuterClass.MissionStatus
import com.android.community.supreme.generated.MissionOuterClass.SubMission
import com.android.community.supreme.generated.MissionOuterClass.SubMissionType
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MissionTracker {

    /**
     * Stays null until onGroupChanged runs, and buildKey throws while it is null.
     */
    var currentGroup: GroupInfo2? = null

    /**
     * In-memory copy of the stored "need_show_mission_<groupId>" flag, true until a group is
     * loaded.
     */
    var needShowMission = true

    /**
     * Returns true only on the first call for this user and group, and, unlike the other
     * tryComplete methods, sends no report.
     */
    fun tryCompleteConfigBot(): Boolean {
        val key = buildKey("complete_config_bot_")
        if (!getBoolean(key)) {
            putBoolean(key, true)
            return true
        }
        return false
    }

    fun tryCompleteImproveGroup(): Boolean {
        val key = buildKey("complete_improve_group_")
        if (!getBoolean(key)) {
            putBoolean(key, true)
            val subMission =
                currentGroup?.subMissions?.lastOrNull { it.subMissionType == SubMissionType.ImproveGroupInfo }
            reportMission(subMission)
            return true
        }
        return false
    }

    fun tryCompleteInvite(): Boolean {
        val key = buildKey("complete_invite_")
        if (!getBoolean(key)) {
            putBoolean(key, true)
            val subMission =
                currentGroup?.subMissions?.firstOrNull { it.subMissionType == SubMissionType.InviteOther }
            reportMission(subMission)
            return true
        }
        return false
    }

    // Completion flags are stored per user and per group.
    fun buildKey(prefix: String) =
        prefix + UserService.instance.currentUser().userId() + "_" + currentGroup!!.id

    fun getUncompletedSubMissions(): List<SubMission> {
        return currentGroup?.subMissions?.filter { !isSubMissionDone(it) } ?: emptyList()
    }

    fun isSubMissionDone(subMission: SubMission?): Boolean {
        // A null sub-mission or a null type counts as not done.
        val subMissionType = subMission?.subMissionType ?: return false
        return when (subMissionType) {
            // For example, user 7 in group 42 checks the key "complete_improve_group_7_42". Types
            // not listed here always count as not done.
            SubMissionType.ImproveGroupInfo -> getBoolean(buildKey("complete_improve_group_"))
            SubMissionType.AddSources -> getBoolean(buildKey("complete_subscribe_source_"))
            SubMissionType.InviteOther -> getBoolean(buildKey("complete_invite_"))
            SubMissionType.ConfigBot -> getBoolean(buildKey("complete_config_bot_"))
            else -> false
        }
    }

    fun reportMission(subMission: SubMission?) {
        if (subMission == null) return
        // currentGroup is read when the coroutine runs, not when reportMission is called.
        GlobalScope.launch(Dispatchers.IO) {
            val event = Event.BusinessEvent.newBuilder().apply {
                groupId = currentGroup!!.id
                subMissionId = subMission.subMissionId
                eventType = BusinessEventType.CompleteGroupLeaderMission
                // Converted from milliseconds to whole seconds.
                eventTime = System.currentTimeMillis() / 1000
            }
            // Any exception is swallowed, and the completion flag stays set, so a failed report is
            // not attempted again by this class.
            try {
                val request = ReportBusinessEventRequest.newBuilder()
                    .setScene("default")
                    .addEvents(event)
                    .build()
                val reportRequest =
                    SupremeServer.SupremeRequest(
                        "/supreme/business_event/report",
                        request,
                        ReportResponseParser2,
                        retry = 3
                    )
                // Bridges the callback-based ResponseTask, run on the IO executor, into this
                // coroutine. It resumes when ContinuationCallback fires, and the response is then
                // discarded.
                suspendCoroutine<SupremeServer.SupremeResponse<Any>> { continuation ->
                    ThreadPool.IO_EXECUTOR.execute(
                        ResponseTask(MainThreadPoster, reportRequest, ContinuationCallback(continuation))
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The user started the group's missions from the start page, so the start page need not be
     * shown again for this group.
     */
    fun onUserStart() {
        needShowMission = false
        val group = currentGroup ?: return
        // Unlike buildKey, this key uses only the group id, so it applies to every user on the
        // device.
        putBoolean("need_show_mission_" + group.id, false)
    }

    fun onGroupChanged(group: GroupInfo2) {
        currentGroup = group
        // When nothing is stored for the group, the start page is shown.
        needShowMission = getBooleanWithDefault(buildString {
            append("need_show_mission_")
            append(group.id)
        }, true)
        currentGroup?.subMissions?.forEach {
            // Acts only on sub-missions the server marks Completed that have no local flag yet, so
            // the first sync after completion sets the flag and sends the report.
            if (!isSubMissionDone(it) && it.subMissionStatus == MissionStatus.Completed) {
                // A sub-mission with a null type is skipped.
                val subMissionType = it.subMissionType ?: return@forEach
                when (subMissionType) {
                    SubMissionType.ImproveGroupInfo -> {
                        tryCompleteImproveGroup()
                    }
                    SubMissionType.AddSources -> {
                        if (!getBoolean(buildKey("complete_subscribe_source_"))) {
                            putBoolean(buildKey("complete_subscribe_source_"), true)
                            val subMission =
                                currentGroup?.subMissions?.firstOrNull { it.subMissionType == SubMissionType.AddSources }
                            reportMission(subMission)
                        }
                    }
                    SubMissionType.InviteOther -> {
                        tryCompleteInvite()
                    }
                    SubMissionType.ConfigBot -> {
                        tryCompleteConfigBot()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
