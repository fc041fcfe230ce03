/*
 * Compress step for the publish scheduler. It keeps its own result slot through setResult and
 * getResult, and when run while ready it first moves itself to status 1.
 */
package com.bytedance.ugc.publishflow

import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftTask
import com.bytedance.ugc.ugcpublish.schedule.impl.draft.TaskPool
import com.bytedance.ugc.ugcpublish.schedule.impl.task.AbsTask
import java.io.File
import java.net.URI

open class ImageCompressTask protected constructor() :
    AbsTask(""), DraftTask {
    private var result: Any? = null
    override fun setResult(result: Any?) {
        this.result = result
    }

    override fun getResult(): Any? {
        return result
    }

    /**
     * Binding to a task pool has no effect here.
     */
    override fun bindTaskPool(taskPool: TaskPool) {
    }

    override fun run() {
        if (this.isReady()) {
            this.changeStatus(1)
            File(URI(null))
            throw NullPointerException()
        }
    }
}
