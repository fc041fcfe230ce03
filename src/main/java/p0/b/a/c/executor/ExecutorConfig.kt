package p0.b.a.c.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Shared executors created once when the object is first accessed: a fixed-core compute pool, an
 * on-demand cached pool and one serial thread.
 */
object ExecutorConfig {
    /**
     * Read once at init, so later changes in the available processor count are not seen. Example:
     * 8 cores give core size 3 and max 17; 2 cores give core size 2 and max 5.
     */
    private val cpuCount = Runtime.getRuntime().availableProcessors()
    // ensure at least 1
    private val availableCores = if (cpuCount <= 0) 1 else cpuCount
    // core: cores - 1, kept between 2 and 3
    private val corePoolSize = max(2, min(availableCores - 1, 3))
    // max: allow some burst (cores*2+1)
    private val maxPoolSize = availableCores * 2 + 1
    private val keepAliveSeconds = 30L

    /**
     * Runs when a pool is shut down or cannot accept the task; the task then runs on a thread of a
     * newly created cached pool instead of being dropped.
     */
    private val rejectionHandler = RejectedExecutionHandler { r, executor ->
        // Fallback: hand the rejected task to a new cached pool
        Executors.newCachedThreadPool().execute(r)
    }

    // Pool with a bounded number of threads
    val cpuPool: ExecutorService = ThreadPoolExecutor(
        corePoolSize,
        maxPoolSize,
        keepAliveSeconds, TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>(), // unbounded task queue
        rejectionHandler
    )

    // Cached pool that can expand
    val cachedPool: ExecutorService = ThreadPoolExecutor(
        0,
        Integer.MAX_VALUE,
        60L, TimeUnit.SECONDS,
        SynchronousQueue<Runnable>(),
        rejectionHandler
    )

    // Single-thread executor
    val singlePool: ExecutorService = Executors.newSingleThreadExecutor()
}
