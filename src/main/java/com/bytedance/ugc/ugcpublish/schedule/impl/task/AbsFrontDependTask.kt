/*
 * Gates a task on its front tasks: isReady needs this task's own status to be 0 and every front
 * task's status to be 2, and run calls doRun only then.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.task

import com.bytedance.ugc.ugcpublish.schedule.api.Task

abstract class AbsFrontDependTask @JvmOverloads constructor(
    id: String,
    frontList: List<Task>? = null
): AbsTask(id) {
    var frontList: List<Task>? = frontList

    override fun isReady(): Boolean {
        val ready = super.isReady()
        return if (ready) {
            // ready only when no front task has a status other than 2
            frontList?.find {
                // A null or empty frontList imposes no condition.
                it.schedulerStatus != 2
            } == null
        } else {
            false
        }
    }

    override fun run() {
        if (isReady()) {
            doRun()
        }
    }

    abstract fun doRun()
}
