package p0.b.a.c.executor

import java.util.concurrent.ExecutorService

/**
 * Holds a compute executor and an IO executor.
 */
class ExecutorPools(
    val cpuExecutor: ExecutorService,
    val ioExecutor: ExecutorService
) {
    /**
     * Built once, on first access to the companion; it shares the same executor instances as
     * PublishExecutors and creates no new threads.
     */
    companion object {
        /** Default pools taken from PublishExecutors */
        val default: ExecutorPools = ExecutorPools(PublishExecutors.computeExecutor, PublishExecutors.IO)
    }
}
