package app.mission.cache

import app.group.detail.GroupRepository
import app.group.source.GroupSourceManager
import com.android.community.supreme.generated.MissionOuterClass

class GroupMissionCache(val groupId: Long) {
    val missionStore = GroupSourceManager(groupId)
    val logPbStore = GroupRepository(groupId)
    /** The names most callers use for the two stores. */
    val repository get() = logPbStore
    val sourceManager get() = missionStore

    /** Whether the group was pinned from its header on this run; the header sets it after its pin toast. */
    val pinner = Pinner()

    class Pinner {
        var pinned = false
    }

    fun getSubMissionLogPb(
        subMissionType: MissionOuterClass.SubMissionType
    ): Map<String, String> {
        // Reads the current state without fetching; no state or no sub-mission of this type gives
        // an empty map.
        val groupInfo = logPbStore.liveData.value
        // 取群任务信息
        return groupInfo?.subMissions
            ?.firstOrNull { it.subMissionType == subMissionType }
            ?.logPbMap ?: emptyMap()
    }
}
