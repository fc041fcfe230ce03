/*
 * A list scheduler for restored drafts: bindTaskPool looks up each stored task id in the pool and
 * appends the tasks it finds, skipping unknown ids, without attaching the status listener that
 * add() attaches.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftScheduler
import com.bytedance.ugc.ugcpublish.schedule.impl.draft.TaskPool

abstract class AbsListDraftScheduler protected constructor() : AbsListScheduler("", 0), DraftScheduler {

    override fun bindTaskPool(taskPool: TaskPool) {
        taskIdList?.forEach { taskId ->
            val targetTask = taskPool.getTask(taskId)
            if(targetTask!==null){
                this.scheduledTasks.add(targetTask)
            }
        }
    }

}
