/*
 * Runs any task that a thread pool rejects on a newly created cached thread pool, so the rejected
 * work still executes; each rejection builds its own pool.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.init

import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

object CachedPoolRejectHandler : RejectedExecutionHandler {
    override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
        val newCachedThreadPool = Executors.newCachedThreadPool()
        newCachedThreadPool.execute(runnable)
    }
}
