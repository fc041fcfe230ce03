/*
 * Queues a record under the handler's lock and requests a save through postRunnable.
 */
package action.stats

class AddRecordTask(private val record: ActionLogRecord) : Runnable {
    override fun run() {
        synchronized(ActionLogHandler) {
            ActionLogHandler.pending.add(record)
            postRunnable(SaveDataTask)
        }
    }
}
