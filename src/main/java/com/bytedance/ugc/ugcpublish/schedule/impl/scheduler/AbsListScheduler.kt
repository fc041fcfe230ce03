/*
 * Keeps an ordered list of tasks and submits the ready ones to executors in repeated passes. start
 * hands the schedule lambda to the subclass's scheduleInThread. A start that arrives mid-pass is
 * counted and replayed through a Handler after the pass if not every task is in status 2. Tasks
 * added through add get taskStatusListener, which stops on status 3 and otherwise restarts until
 * all tasks succeed. Progress is the share of tasks in status 2, pushed to registered callbacks
 * with a type code.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

import android.os.Handler
import com.bytedance.ugc.ugcpublish.schedule.api.ProgressCallback
import com.bytedance.ugc.ugcpublish.schedule.api.Scheduler
import com.bytedance.ugc.ugcpublish.schedule.api.Task
import com.bytedance.ugc.ugcpublish.schedule.impl.init.SchedulerConfig
import com.bytedance.ugc.ugcpublish.schedule.impl.util.doInUIThread
import java.util.LinkedList

abstract class AbsListScheduler
constructor(override val id: String, override val type: Int) : Scheduler {

    val scheduledTasks = LinkedList<Task>()

    var taskIdList: List<String>? = null

    /**
     * 任务状态变化：失败(3)时停止调度，否则在未全部成功时重新调度，并回调进度
     */
    val taskStatusListener: ((key: Int, status: Int, task: Task) -> Unit) = { _, status, task ->
        when (status) {
            3 -> {
                stop()
            }
            else -> {
                if (!isAllSuccess) {
                    start()
                }
            }
        }
        callbackProgress(4, task, true)
    }

    // One pass submits each ready task to its own executor or the shared default, and clears
    // isAllSuccess if any task is not yet in status 2.
    private val schedule = {
        isRunning = true
        isAllSuccess = true
        for (task in scheduledTasks) {
            // stop() clears isRunning, so the pass ends before the next task; tasks already
            // submitted keep running.
            if (!isRunning) {
                break
            }
            if(task.isReady()){
                var excuter = task.requestExecutor()?:SchedulerConfig.getExecutorService()
                excuter.execute(task)
            }
            if (task.schedulerStatus != 2) {
                isAllSuccess = false
            }
        }
        if (isAllSuccess) {
            pendingStartRequest = 0
        } else if (pendingStartRequest > 0) {
            // Each pass consumes one queued start. Handler() binds to the current thread's Looper,
            // so the replayed start is posted to the thread running the pass.
            pendingStartRequest--
            Handler().post {
                start()
            }
        }
        isRunning = false
    }

    abstract fun scheduleInThread(r: () -> Unit)

    private var isAllSuccess = true
    private var isRunning = false
    private var pendingStartRequest = 0
    var lastProgress = 0
    private val progressCallbacks = LinkedList<ProgressCallback>()

    override fun getTaskList(): List<Task> {
        return getAllTaskList()
    }

    override fun add(task: Task) {
        doInUIThread {
            scheduledTasks.add(task)
            task.addOnStatusChangeListener(taskStatusListener)
            callbackProgress(2, task, true)
        }
    }

    override fun remove(task: Task) {
        doInUIThread {
            scheduledTasks.remove(task)
            task.removeOnStatusChangeListener(taskStatusListener)
            callbackProgress(3, task, true)
        }
    }

    @Deprecated("use getTaskList()")
    fun getAllTaskList(): LinkedList<Task> {
        return scheduledTasks
    }

    override fun addProgressUpdateCallback(callback: ProgressCallback) {
        progressCallbacks.add(callback)
        // A new callback receives the last computed progress at once, with type 1.
        callback.onProgressUpdate(lastProgress, 1, null)
    }

    override fun removeProgressUpdateCallback(callback: ProgressCallback) {
        progressCallbacks.remove(callback)
    }

    fun getCurrentProgress(): Int {
        calculateProgress()
        return lastProgress
    }

    fun calculateProgress(): Int {
        var finishCount = 0
        for (scheduledTask in scheduledTasks) {
            if (scheduledTask.schedulerStatus == 2) {
                finishCount++
            }
        }
        // For 3 of 4 tasks in status 2 this gives 75; an empty list divides by 1 and gives 0.
        lastProgress = ((100.0f * finishCount / if (scheduledTasks.size > 0) scheduledTasks.size else 1).toInt())

        return lastProgress
    }

    override fun start() {
        if (isRunning) {
            // A start during a pass only increments the counter; the pass replays it if tasks
            // remain unfinished.
            pendingStartRequest++
            return
        }
        scheduleInThread(schedule)
    }

    override fun retry() {
        for (task in scheduledTasks) {
            // Failed tasks go back to status 0 so that the next pass can run them again.
            if (task.schedulerStatus == 3) {
                task.schedulerStatus = 0
            }
        }
        start()
    }

    override fun stop() {
        pendingStartRequest = 0
        isRunning = false
    }

    override fun destory() {
        doInUIThread {
            stop()
            try {
                // A throw from any cancelTask skips the remaining cancellations, but the task list
                // and callbacks are still cleared.
                for (scheduledTask in scheduledTasks) {
                    scheduledTask.cancelTask()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            scheduledTasks.clear()
            progressCallbacks.clear()
        }
    }

    // Returns the first task in list order that has this id and is an instance of clazz, or null.
    override fun <T : Task> findTaskById(id: String, clazz: Class<T>): T? {
        val taskList = ArrayList<Task>()
        for (task in scheduledTasks) {
            if (task.id == id) {
                taskList.add(task)
            }
        }
        for (task in taskList) {
            if (clazz.isInstance(task)) {
                return clazz.cast(task)
            }
        }
        return null
    }

    override fun <T : Task> findTaskByTag(tag: Any?, clazz: Class<T>): T? {
        val taskList = ArrayList<Task>()
        for (task in scheduledTasks) {
            if (task.tag == tag) {
                taskList.add(task)
            }
        }
        for (task in taskList) {
            if (clazz.isInstance(task)) {
                return clazz.cast(task)
            }
        }
        return null
    }

    fun callbackProgress(progressType: Int, task: Task?, needCalculate: Boolean) {
        // With no callbacks nothing is recalculated, so lastProgress may lag until
        // getCurrentProgress is called.
        if (progressCallbacks.size > 0) {
            if (needCalculate) {
                calculateProgress()
            }
            for (progressCallback in progressCallbacks) {
                progressCallback.onProgressUpdate(lastProgress, progressType, task)
            }
        }
    }

    override fun clearProgressUpdateCallback() {
        progressCallbacks.clear()
    }

}
