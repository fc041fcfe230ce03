/*
 * Holds the app's shared executors: a CPU pool, an IO pool with no thread limit, and a
 * single-thread executor, plus a main-thread Handler. Both pools are PriorityExecutors, so each
 * task runs at raised priority. Their threads get numbered names from NamedThreadFactory, and
 * rejected tasks go to RejectedTaskRunner. The IO pool is also reached under several other names,
 * and all of them return the same instance.
 */
package app.threadpool

import android.os.Handler
import android.os.Looper
import android.os.Process
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ThreadPool {
    val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    val CORE_COUNT = maxOf(1, CPU_COUNT)//最小为1
    /**
     * With 8 cores this is min(7, 3) = 3; with 2 cores it is min(1, 3) = 1, raised to 2.
     */
    val CPU_POOL_SIZE = maxOf(2, minOf(CORE_COUNT - 1, 3))//最小为2
    /**
     * CPU_EXECUTOR's LinkedBlockingQueue is unbounded, so once the core threads are busy tasks
     * wait in the queue and no threads beyond CPU_POOL_SIZE start (8 cores gives a maximum of 17).
     */
    val CPU_MAX_POOL_SIZE = CORE_COUNT * 2 + 1
    val MAIN_HANDLER = Handler(Looper.getMainLooper())
    /**
     * Declared before the executors because object properties initialize in order; below them, it
     * would still be null when they are built.
     */
    val REJECTION_HANDLER: RejectedExecutionHandler = RejectedTaskRunner

    /**
     * cpu密集型线程池
     */
    val CPU_EXECUTOR: ExecutorService = PriorityExecutor(
        CPU_POOL_SIZE,
        CPU_MAX_POOL_SIZE,
        30L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        NamedThreadFactory("lorrarex-cpu"),
       REJECTION_HANDLER)

    /**
     * 文件读写IO密集型线程池
     */
    @JvmField val IO_EXECUTOR: ExecutorService = PriorityExecutor(
        0,
        Int.MAX_VALUE,
        60L,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        NamedThreadFactory("lorrarex-io"),
        REJECTION_HANDLER)

    /**
     * 单线程
     */
    val SINGLE_EXECUTOR = Executors.newSingleThreadExecutor()

    /**
     * IO_EXECUTOR has no core threads and a SynchronousQueue, so each task goes to an idle thread
     * or a new one, and a thread idle for 60 seconds ends.
     */
    fun getIOExecutor(): ExecutorService = IO_EXECUTOR

    /** The IO pool under the names other callers give it: it has no size limit, and runs work the user started. */
    val IO_EXECUTOR_UNLIMITED: ExecutorService get() = IO_EXECUTOR

    /** The shared pool for requests and disk work: the IO pool. */
    val executor: ExecutorService get() = IO_EXECUTOR

    /**
     * AbstractExecutorService.submit also calls execute, so submitted tasks are wrapped as well.
     */
    class PriorityExecutor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?,
        threadFactory: ThreadFactory?,
        defaultHandler: RejectedExecutionHandler?
    ) : ThreadPoolExecutor(
        corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        unit,
        workQueue,
        threadFactory,
        defaultHandler
    ) {
        override fun execute(command: Runnable?) {
            super.execute(PriorityRunnable2(command))
        }

        private class PriorityRunnable2(private val runnable: Runnable?) :
            Runnable {
            override fun run() {
                // Without a thread id this changes the calling worker thread, which keeps audio
                // priority while the task runs and returns to default after it.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
                runnable?.run()
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
            }
        }
    }


    private object RejectedTaskRunner : RejectedExecutionHandler {
        override fun rejectedExecution(runnable: Runnable, threadPoolExecutor: ThreadPoolExecutor) {
            // A rejected task runs on a newly created cached pool instead of throwing
            // RejectedExecutionException.
            Executors.newCachedThreadPool().execute(runnable)
        }
    }


    //线程工厂
    class NamedThreadFactory(factoryTag: String) : ThreadFactory {
        val group: ThreadGroup
        val threadNumber = AtomicInteger(1)

        companion object {
            // Shared by every factory, so each factory gets its own number: the first one created
            // names threads "lorrarex-cpu-1-Thread-1", "lorrarex-cpu-1-Thread-2", and so on.
            val POOL_NUMBER = AtomicInteger(1)
        }

        val namePrefix: String

        init {
            val securityManager = System.getSecurityManager()
            group = securityManager?.threadGroup ?: Thread.currentThread().threadGroup
            namePrefix =
                StringBuilder().append(factoryTag).append("-").append(POOL_NUMBER.getAndIncrement())
                    .append("-Thread-")
                    .toString()
        }

        override fun newThread(r: Runnable): Thread {
            // Stack size 0 requests no particular size. New threads inherit daemon status and
            // priority from the thread that creates them, so both are reset here.
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            if (t.isDaemon) t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
            return t
        }
    }
}
