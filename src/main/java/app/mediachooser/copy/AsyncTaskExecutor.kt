/*
 * Starts an AsyncTask on the shared normal executor. If that executor is null the task never
 * starts, and any throwable from starting it is swallowed.
 */
package app.mediachooser.copy

import android.os.AsyncTask
import com.bytedance.common.utility.concurrent.TTExecutors

/**
 * 在通用线程池上执行 AsyncTask，忽略执行时的异常
 */
object AsyncTaskExecutor {
    @JvmStatic
    fun <T> executeOnNormalExecutor(task: AsyncTask<T, *, *>, vararg params: T) {
        try {
            val executor = TTExecutors.getNormalExecutor()
            executor?.let {
                task.executeOnExecutor(it, *params)
            }
        } catch (ignore: Throwable) {

        }
    }
}
