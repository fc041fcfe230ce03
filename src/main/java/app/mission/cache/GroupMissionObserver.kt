/*
 * Feeds a group repository's groupFlow to an onChange callback within a lifecycle scope. bind
 * fixes one group, while observe lets GroupChangeCollector swap manager whenever the session's
 * group changes. Scope and callback are stored before any collector starts, because
 * relaunchCollector reads both.
 */
package app.mission.cache

import androidx.lifecycle.LifecycleCoroutineScope
import app.group.detail.GroupRepository
import app.group.list.DetailedGroupInfo
import app.group.list.GroupInfo2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import java.util.concurrent.CancellationException

class GroupMissionObserver {
    private var job: Job? = null
    private var lifecycleScope: LifecycleCoroutineScope? = null
    var onChange: ((GroupInfo2) -> Unit)? = null

    /**
     * Assigning it alone switches nothing until relaunchCollector runs, since the job reads it
     * when it starts.
     */
    var manager: GroupRepository? = null

    fun bind(
        groupId: Long,
        lifecycleScope: LifecycleCoroutineScope,
        onChange: ((GroupInfo2) -> Unit)?
    ) {
        this.lifecycleScope = lifecycleScope
        this.onChange = onChange

        manager = GroupManagerCache.getManager(groupId)
            .logPbStore
        relaunchCollector()
    }


    /**
     * Follows the session's current group: GroupChangeCollector rebinds this observer to each new
     * group's repository and passes the group to onChange.
     */
    fun observe(lifecycleScope: LifecycleCoroutineScope, onChange: (GroupInfo2) -> Unit) {
        this.lifecycleScope = lifecycleScope
        this.onChange = onChange
        // Unlike bind, nothing collects group details until the session flow emits.
        lifecycleScope.launchWhenCreated { GroupChangeCollector(this@GroupMissionObserver).collect() }
    }

    fun relaunchCollector() {
        // 先取消旧 Job
        job?.cancel(CancellationException("group change"))

        // With no scope, job becomes null; cancelling first stops the previous group from reaching
        // onChange.
        job = lifecycleScope?.launchWhenCreated {
            manager?.fetchGroup(true)

            manager?.groupFlow
                ?.collect { groupInfo: DetailedGroupInfo ->
                    onChange?.invoke(groupInfo)
                }
        }
    }

    fun refresh() {
        manager?.subscribe(true)
    }
}
