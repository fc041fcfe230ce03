/*
 * Builds one shared ThreadPoolExecutor on the first request and returns that same executor
 * afterwards. Pool sizes come from the CPU count, and idle threads exit after 30 seconds. Tasks
 * wait in an unbounded queue, and rejected tasks go to CachedPoolRejectHandler. Threads come from
 * NamedThreadFactory, which makes numbered, non-daemon, normal-priority threads.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.init

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object DefaultThreadFactory {
    @JvmStatic
    private val availableCpus = Runtime.getRuntime().availableProcessors()

    /**
     * The number of available processors, at least 1
     */
    @JvmStatic
    private val safeCpuCount = if (availableCpus <= 0) 1 else availableCpus

    /**
     * The default pool size
     */
    @JvmStatic
    private val corePoolSize = maxOf(2, minOf(safeCpuCount - 1, 6)) * 2

    /**
     * The maximum pool size.
     */
    @JvmStatic
    private val maxPoolSize = corePoolSize * 2 + 1

    private val threadFactory: NamedThreadFactory = NamedThreadFactory("UgcPublishSdkDefaultExecutors")
    /**
     * The queue is unbounded, so the executor queues extra tasks rather than starting threads past
     * the core size.
     */
    @JvmStatic
    private val workQueue: LinkedBlockingQueue<Runnable> = LinkedBlockingQueue()
    @JvmStatic
    private val rejectedHandler: RejectedExecutionHandler = CachedPoolRejectHandler
    @JvmStatic
    private var executor: ThreadPoolExecutor? = null
    fun getDefaultExecutorService(): ExecutorService {
        if (executor == null) {
            // With 8 CPUs the core size is max(2, min(7, 6)) * 2 = 12 and the maximum is 25; with
            // 1 CPU it is max(2, 0) * 2 = 4 and the maximum is 9.
            val threadPoolExecutor = ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                30L,
                TimeUnit.SECONDS,
                workQueue,
                threadFactory,
                rejectedHandler
            )
            // Core threads also exit after the 30-second keep-alive, so an idle pool drops to zero
            // threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true)
            executor = threadPoolExecutor
        }
        return executor!!
    }


    class NamedThreadFactory(factoryTag: String) : ThreadFactory {
        private val group: ThreadGroup

        private val threadNumber = AtomicInteger(1)

        private val namePrefix: String

        init {
            val s = System.getSecurityManager()
            this.group = if (s != null)
                s.getThreadGroup()
            else
                Thread.currentThread().getThreadGroup()
            // The shared companion counter gives each factory instance its own number in the
            // prefix, for example Tag-1-Thread-1.
            namePrefix = "$factoryTag-${threadCounter.andIncrement}-Thread-"
        }

        override fun newThread(r: Runnable): Thread {
            val t = Thread(group, r, "$namePrefix${threadNumber.andIncrement}", 0)
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here.
            if (t.isDaemon)
                t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY)
                t.priority = Thread.NORM_PRIORITY
            return t
        }

        companion object {
            private val threadCounter = AtomicInteger(1)
        }
    }


}
