/*
 * Keeps the signed-in user's joined groups in memory, tracks which one is current, and publishes
 * both through StateFlows. refreshGroups loads a page from the paging source, marks each group
 * with the user's role, replaces the list, and may restore the current group from config or a
 * server event. Join, leave, create and update calls change the in-memory list first, then emit a
 * RefreshEvent and pass the list to saveGroupList, which writes it on the IO executor. switchGroup
 * is the only code that sets the current group; it moves the isSelected flag and can persist the
 * group's id.
 */
package app.group.list

import account.login.UserManager
import account.login.UserService
import app.async.AsyncResult
import app.community.util.isPinned
import app.event.RefreshEvent
import app.feed.refresh.prefetch.MissionTracker
import com.bytedance.common.utility.Logger
import app.paging.ui.LoadParams
import app.storage.CacheDirs
import app.threadpool.ThreadPool
import app.util.FileUtils2
import com.android.community.supreme.common.event.GroupUpdateEvent
import com.android.community.supreme.generated.Common.RoleType
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.CommonApi.ActionType
import com.android.community.supreme.generated.Event.BusinessEventType
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.GroupOuterClass.Group
import com.android.community.supreme.generated.GroupOuterClass.GroupStatus
import com.ss.android.messagebus.MessageBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import java.io.File

class UserRelatedGroupManager(
    private var userInfoCacheHelper: UserManager,
)  {
    private val relationStore = UserGroupPagingSource()


    /**
     * Shared mutable list behind groupListFlow; every method below that changes it also emits a
     * new RefreshEvent wrapping this same list, except updateGroupStatus.
     */
    val groups = mutableListOf<GroupInfo>()
    /**
     * Set by switchToGroup and by the last-leave fallback in refreshGroups; once true, later
     * refreshes skip that fallback.
     */
    private var hasAutoSwitched = false
    private fun saveGroupList(list: List<GroupInfo>) {
        // The Group list is built on the calling thread, so entries added or removed after this
        // call do not reach the file written below.
        val snapshot = list.map { it.group }
        ThreadPool.IO_EXECUTOR.execute {
            val data = CommonApi.GetUserRelatedGroupResponse.newBuilder()
                .addAllData(snapshot)
                .build()
            val path = CacheDirs.getUserRootDir() + "server/supreme/user/related_group/user_relate_group_list"
            FileUtils2.createFile(path)
            FileUtils2.writeBytesToFile(data.toByteArray(), path)
            val now = System.currentTimeMillis()
            val cacheExpireMs = 30 * 24 * 60 * 60 * 1_000L
            // The file's modification time is set 30 days past now, e.g. now + 2,592,000,000 ms.
            File(path).takeIf { it.exists() }?.setLastModified(cacheExpireMs + now)
        }
    }


    /**
     * Starts on the default Group, which switchGroup treats as having no valid id until a real
     * group is chosen.
     */
    private val _currentGroupFlow = MutableStateFlow(
        GroupInfo(Group.getDefaultInstance())
    )
    val currentGroupFlow: StateFlow<GroupInfo> = _currentGroupFlow
    private val _groupListFlow = MutableStateFlow<RefreshEvent<List<GroupInfo>>>(RefreshEvent(listOf()))
    val groupListFlow: StateFlow<RefreshEvent<List<GroupInfo>>> = _groupListFlow


    fun findGroupById(gid: Long): GroupInfo? {
        return groups.find { it.id == gid }
    }

    // The names the callers of UserService.session use: the joined groups, the current group and
    // its flow, one pass over the groups, a lookup and a group's 0-based index (-1 if unknown).
    val groupInfos: List<GroupInfo> get() = groups
    val group: GroupInfo get() = getCurrentGroupOrDefault()
    val userFlow: StateFlow<GroupInfo> get() = currentGroupFlow
    /**
     * Each read copies the list as it is at that moment and emits its groups one by one.
     */
    val groupsFlow get() = groups.toList().asFlow()
    fun findGroup(gid: Long) = findGroupById(gid)
    fun groupFor(gid: Long) = findGroupById(gid)
    fun getRank(gid: Long) = indexOfGroupId(gid)
    // The signed-in user, as callers of UserService.session read it.
    val userId: Long get() = userInfoCacheHelper.userInfo.userId
    val avatarUrl: String get() = userInfoCacheHelper.userInfo.getAvatarUrl()
    val configStore get() = userInfoCacheHelper.config

    fun getCurrentGroupId(): Long {
        return getCurrentGroupOrDefault().id
    }

    fun indexOfGroupId(gid: Long): Int {
        return groups.indexOfFirst { it.id == gid }
    }

    /**
     * Returns a 1-based position, or 0 when the id is not found. Pinned groups are counted in the
     * full list; other groups only among NormalGroupStatus groups. For example, the third normal
     * group after two pinned ones gives 3.
     */
    fun getGroupPosition(group: GroupInfo): Int {
        if (group.isPinned) {
            return indexOfGroupId(group.id) + 1
        }
        return groups.filter { it.group.status == GroupStatus.NormalGroupStatus }.indexOfFirst { it.id == group.id } + 1
    }

    /**
     * With forceLoadRemote false the paging source may answer from local data, and the result is
     * then not saved again.
     */
    suspend fun refreshGroups(forceLoadRemote: Boolean, restoreCurrentGroup: Boolean): AsyncResult<List<GroupInfo>> {
        return relationStore.loadRefresh(
            LoadParams.RefreshParams(
                relationStore.pageSize,
                tryLocal = !forceLoadRemote
            )
        ).doOnSuccess { result ->
            val list = result.data.map {
                val group = it.group.toBuilder().apply {
                    // Leader when the creator's uid matches the current user, otherwise Member;
                    // the role is rebuilt this way on every refresh.
                    relationWithCurUser = if (creator.uid == UserService.instance.currentUser().uid) {
                        RoleType.Leader
                    } else {
                        RoleType.Member
                    }
                }.build()
                GroupInfo(
                    group = group
                )
            }
            groups.clear()
            groups.addAll(list)
            if (forceLoadRemote) {
                saveGroupList(groups)
            }

            // 加载默认群组
            if (restoreCurrentGroup) {
                val id = userInfoCacheHelper.config.get(LAST_GROUP_ID_KEY, 0L)
                // Order of choice: the stored id if above 0, else the first group's id, else 0.
                // Passing false keeps the stored id unchanged.
                switchGroup(id.takeIf { it > 0L } ?: groups.firstOrNull()?.id ?: 0L, false)
            }
            _groupListFlow.value = RefreshEvent(groups)


            // 兜底策略：切换到上次离开群的位置
            val forceJumpId = if (!restoreCurrentGroup || hasAutoSwitched) return@doOnSuccess else GroupRemoteApi.getBusinessEvent(BusinessEventType.LastLeaveGroup).groupId
            Logger.e("UserRelatedGroupManager", "refreshAndGet# lastGid:$forceJumpId")
            // A server groupId of 0 or less leaves the restored group in place.
            if (!hasAutoSwitched && forceJumpId > 0L) {
                switchGroup(forceJumpId, true)
                hasAutoSwitched = true
            }
        }
    }

    /**
     * Looks the current id up in the list so that the latest instance wins after updateGroup or a
     * refresh; falls back to the flow's value when the list lacks it.
     */
    fun getCurrentGroupOrDefault(): GroupInfo = groups.find {
        it.id == _currentGroupFlow.value.id
    } ?: _currentGroupFlow.value

    fun updateGroup(group: GroupInfo, silent: Boolean = false) {
        val i = groups.indexOfFirst { it.id == group.id }
        if (i > -1) {
            val old = groups[i]
            // The new instance takes over the old selection flag, because switchGroup keeps that
            // flag on list entries.
            group.isSelected = old.isSelected
            groups[i] = group
            // silent only skips the event; the list is still saved.
            if (!silent) {
                _groupListFlow.value = RefreshEvent(groups)
            }
            saveGroupList(groups)
        }
    }

    /** Adds a group the user has just joined, after the pinned groups, then emits and saves the list. */
    fun addJoinedGroup(group: GroupInfo) {
        if (groups.any { it.id == group.id }) return
        // indexOfLast gives -1 when nothing is pinned, so the group goes to index 0; with two
        // pinned groups it goes to index 2.
        groups.add(groups.indexOfLast { it.isPinned } + 1, group)
        _groupListFlow.value = RefreshEvent(groups)
        saveGroupList(groups)
    }

    /**
     * Changes only the in-memory list: no event is emitted and nothing is saved, and an unknown id
     * just returns the rebuilt GroupInfo.
     */
    fun updateGroupStatus(groupInfo: GroupInfo, status: GroupStatus): GroupInfo {
        val newGroup = groupInfo.group.toBuilder().setStatus(status).build()
        val newGroupInfo = GroupInfo(newGroup)
        val index = groups.indexOfFirst { it.id == newGroupInfo.id }
        if (index >= 0) {
            groups[index] = newGroupInfo
        }
        return newGroupInfo
    }


    private fun switchGroup(groupId: Long, needUpdateCache: Boolean): Boolean {
        Logger.e("UserRelatedGroupManager", "switchGroup# $groupId, current:${_currentGroupFlow.value.id},  groupSize:${groups.size}")
        val newGroup = groups.find { it.id == groupId }

        // A missing id still resolves to a group in two cases: an empty list gives the default
        // group, and a current group without a valid id gives the first group. Otherwise the
        // result is null and the current group stays as it was.
        val selectedGroup = newGroup ?: if (groups.isEmpty()) {
            GroupInfo(Group.getDefaultInstance())
        } else if (!_currentGroupFlow.value.hasValidId()) {
            groups.firstOrNull()
        } else {
            null
        }
        if (newGroup == null) {
            Logger.w("UserRelatedGroupManager", "switchGroup# not found, reset:${selectedGroup?.id}")
        }


        if (selectedGroup == null) {
            Logger.w("UserRelatedGroupManager", "switchGroup# not found:$groupId")
            return false
        } else {
            // Clears every flag first so that at most one list entry stays selected.
            groups.forEach {
                it.isSelected = false
            }
            selectedGroup.isSelected = true
            _currentGroupFlow.value = selectedGroup
            MissionTracker.onGroupChanged(selectedGroup)
            if (needUpdateCache) {
                userInfoCacheHelper.config.set(LAST_GROUP_ID_KEY, selectedGroup.id)
            }
            // The view report runs on the main dispatcher in GlobalScope, so it is not cancelled
            // with any caller and switchGroup returns before it finishes.
            GlobalScope.launch(Dispatchers.Main) {
                GroupRemoteApi.reportGroupView(selectedGroup.id, 0)
            }
            return true
        }

    }

    // 切换当前群组
    fun switchToGroup(group: GroupInfo, update: Boolean = true): Boolean {
        val result = switchGroup(group.id, update)
        // Any explicit switch, even a failed one, stops the last-leave fallback in later
        // refreshes.
        hasAutoSwitched = true
        return result
    }



    // ======================================= operations =======================================
    suspend fun createGroup(createGroup: GroupOuterClass.CreateGroup): AsyncResult<GroupInfo> {
        return GroupRemoteApi.createGroup(createGroup).doOnSuccess {
            val group = it.data.group
            val groupInfo = GroupInfo(group)
            // A newly created group goes to index 0, ahead of any pinned groups.
            groups.add(0, groupInfo)
            _groupListFlow.value = RefreshEvent(groups)
            saveGroupList(groups)
        }
    }

    suspend fun joinGroup(group: Group): AsyncResult<GroupInfo> {
        val result = GroupRemoteApi.updateRelatedUser(
            group = group,
            type = ActionType.Add,
            groupRelation = 15,
        )
        if (result is AsyncResult.Success) {
            // Role and member count are adjusted locally from the passed Group, not read back from
            // the server response.
            val group = group.toBuilder().apply {
                relationWithCurUser = RoleType.Member
                memberCount = memberCount.inc()
            }.build()
            val groupInfo = GroupInfo(group)

            MessageBus.getInstance().post(GroupUpdateEvent(groupInfo))

            val pinnedIndex = groups.indexOfLast { it.isPinned }
            if (pinnedIndex + 1 == -1) {
                groups.add(groupInfo)
            } else {
                groups.add(pinnedIndex + 1, groupInfo)
            }

            // The joined group becomes current only when no valid group is current yet.
            if (!_currentGroupFlow.value.hasValidId()) {
                switchToGroup(groupInfo)
            }
            _groupListFlow.value = RefreshEvent(groups)
            saveGroupList(groups)
            return AsyncResult.Success(groupInfo, null)
        }
        // The cast holds because the only branch for Success returned above.
        return AsyncResult.Error(result.result, (result as AsyncResult.Error).error)
    }

    suspend fun leaveGroup(groupInfo: Group): AsyncResult<CommonApi.UpdateGroupRelatedUserResponse> = GroupRemoteApi.updateRelatedUser(
        group = groupInfo,
        type = ActionType.Remove,
        groupRelation = 15,
    ).doOnSuccess {
        // A group missing from the list gets no local change, although the server call has already
        // succeeded.
        val index = groups.indexOfFirst { it.id == groupInfo.id }
        if (index > -1) {
            val group = groupInfo.toBuilder().apply {
                relationWithCurUser = RoleType.Undefined
                memberCount = memberCount.dec()
            }.build()
            val groupInfo = GroupInfo(group)
            MessageBus.getInstance().post(GroupUpdateEvent(groupInfo))

            // The next group is chosen before removal, wrapping to the first: index 2 of 3 picks
            // index 0. switchGroup then finds it by id in the shortened list. With one group, the
            // default group is used and the now empty list makes switchGroup select it.
            val switchGroupInfo = if (groups.size > 1) {
                groups[(index + 1) % groups.size].let { GroupInfo(it.group) }
            } else {
                GroupInfo(Group.getDefaultInstance())
            }

            groups.removeAt(index)
            if (_currentGroupFlow.value.id == groupInfo.id) {
                switchToGroup(switchGroupInfo)
            }

            _groupListFlow.value = RefreshEvent(groups)
            saveGroupList(groups)
        }
    }



    companion object {
        /**
         * Config key read by refreshGroups and written by switchGroup when needUpdateCache is
         * true.
         */
        private const val LAST_GROUP_ID_KEY = "config_user_related_group_current"
    }
}

/** Runs action on a success (inline, so it may suspend) and returns the result unchanged. */
private inline fun <T : Any> AsyncResult<T>.doOnSuccess(action: (AsyncResult.Success<T>) -> Unit): AsyncResult<T> {
    if (this is AsyncResult.Success) action(this)
    return this
}
