/*
 * Runs one save pass and logs any exception, so a failure in merging or queuing never escapes the
 * runner.
 */
package action.stats

import com.bytedance.cynelix.utils.CynelixLoggerHandler

object SaveDataTask : Runnable {
    private const val TAG = "ActionLogHandler"
    override fun run() {
        try {
            ActionLogHandler.saveData()
        } catch (e: Exception) {
            CynelixLoggerHandler.e(TAG, "saveData error", e)
        }
    }
}
