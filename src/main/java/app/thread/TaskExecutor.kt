/*
 * By default, runs submitted lambdas one at a time, in the order they were submitted, on a single
 * worker thread.
 */
package app.thread

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object TaskExecutor {
    @JvmField
    var executor: Executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(command: () -> Unit) {
        executor.execute(ActionRunnable(command))
    }
}
