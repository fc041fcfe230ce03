/*
 * Points a GroupMissionObserver at each group the session's user flow emits, suspending while that
 * flow is collected.
 */
package app.mission.cache

import account.login.UserService
import app.group.list.GroupInfo2
import kotlinx.coroutines.flow.collect

class GroupChangeCollector(
    private val observer: GroupMissionObserver
) {
    suspend fun collect() {
        UserService
            .session
            .userFlow
            .collect { groupInfo: GroupInfo2 ->
                observer.manager = GroupManagerCache.getManager(groupInfo.id)
                    .logPbStore

                // Must follow the manager assignment, because the new job reads manager.
                observer.relaunchCollector()
                observer.onChange?.invoke(groupInfo)
            }


    }
}
