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
