package com.bytedance.ugc.ugcpublish.schedule.api.draft

import com.bytedance.ugc.ugcpublish.schedule.api.Task
import com.bytedance.ugc.ugcpublish.schedule.impl.draft.TaskPool

/**
 * 草稿箱任务
 */
interface DraftTask : Task {
    /**
     * 绑定草稿箱中恢复出的任务池
     */
    public fun bindTaskPool(pool:TaskPool)
}
