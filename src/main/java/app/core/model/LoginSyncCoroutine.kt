/*
 * Collects the session's group flow for as long as it emits. For each group it makes sure
 * GroupStateManager has a publisher and queues the publish config sync on the IO pool.
 */
package app.core.model

import account.login.UserService
import app.group.list.GroupInfo2
import app.threadpool.ThreadPool
import kotlinx.coroutines.flow.FlowCollector

internal object LoginSyncCoroutine {
    suspend fun run() {
        UserService
            .session()
            .groupsFlow
            .collect(object : FlowCollector<GroupInfo2> {
                override suspend fun emit(value: GroupInfo2) {
                    GroupStateManager.groupFor(value.id)
                    ThreadPool.IO_EXECUTOR.submit(PublishConfigSyncTask.INSTANCE)
                }
            })
    }
}
