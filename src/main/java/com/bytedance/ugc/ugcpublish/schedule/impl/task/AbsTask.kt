/*
 * Base Task that holds an id, a tag, and a volatile status starting at 0, and notifies
 * status-change listeners on the UI thread; isReady is true only at status 0, cancelTask does
 * nothing and requestExecutor returns null.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.task

import com.bytedance.ugc.ugcpublish.schedule.api.Task
import com.bytedance.ugc.ugcpublish.schedule.impl.util.doInUIThread

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

abstract class AbsTask(override val id: String) : Task {
    private val onStatusChangeListeners = CopyOnWriteArrayList<(Int, Int, Task) -> Unit>()

    override fun addOnStatusChangeListener(listener: (Int, Int, Task) -> Unit) {
        onStatusChangeListeners.add(listener)
    }

    override fun removeOnStatusChangeListener(listener: (Int, Int, Task) -> Unit) {
        onStatusChangeListeners.remove(listener)
    }

    @Volatile
    override var schedulerStatus: Int = 0

    override var tag: Any? = null

    open fun changeStatus(status: Int) {
        if (status != schedulerStatus) {
            // The old status is captured before overwriting so the UI-thread callback, which may
            // run later, reports the true from value; setting the current status again notifies
            // nobody.
            val fromStatus = schedulerStatus
            schedulerStatus = status
            doInUIThread {
                onStatusChangeListeners.forEach {
                    it.invoke(fromStatus, status, this)
                }
            }
        }
    }

    override fun isReady(): Boolean {
        return schedulerStatus == 0
    }

    override fun cancelTask() {
        // do nothing
    }

    override fun requestExecutor(): ExecutorService? {
        return null
    }
}
