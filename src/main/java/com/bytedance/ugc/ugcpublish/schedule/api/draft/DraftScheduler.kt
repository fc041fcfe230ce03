/*
 * A Scheduler that can also be bound to the TaskPool restored from drafts.
 */
package com.bytedance.ugc.ugcpublish.schedule.api.draft

import com.bytedance.ugc.ugcpublish.schedule.api.Scheduler
import com.bytedance.ugc.ugcpublish.schedule.impl.draft.TaskPool

interface DraftScheduler : Scheduler {
    fun bindTaskPool(pool:TaskPool)
}
