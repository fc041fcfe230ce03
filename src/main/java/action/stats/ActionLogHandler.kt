/*
 * Takes the queue of pending log records and merges those that share name, category and action. It
 * then hands one count task per key to runOnBackgroundThread.
 */
package action.stats

object ActionLogHandler {

    var pending: MutableList<ActionLogRecord> = mutableListOf()

    fun saveData() {
        if (pending.size == 0) return
        val dataList: MutableList<ActionLogRecord>
        // A fresh list is swapped in under the same lock AddRecordTask uses. Producers can keep
        // adding while the taken batch is merged outside the lock.
        synchronized(this) {
            dataList = pending
            pending = mutableListOf()
        }
        val sumMap: HashMap<String, ActionLogRecord> = hashMapOf()
        dataList.forEach {
            val key = "${it.name}:${it.category}:${it.action}"
            val inMapItem = sumMap.getOrPut(key) {
                ActionLogRecord(
                    it.action,
                    it.category,
                    it.name,
                    0,
                    "",
                    true
                ).also { sumMap[key] = it }
            }
            // Additive records add up, capped at Int.MAX_VALUE. With 2147483640 merged and 20
            // more, the headroom of 7 is below 20, so the total saturates instead of wrapping
            // negative.
            if (it.append) {
                inMapItem.append = true
                if (Int.MAX_VALUE - inMapItem.addedCount < it.addedCount) {
                    inMapItem.addedCount = Int.MAX_VALUE
                } else {
                    inMapItem.addedCount += it.addedCount
                }
            } else {
                // A non-additive record replaces the total. For the batch [append 4, set 5, append
                // 3], the key ends as append with 8.
                inMapItem.append = false
                inMapItem.addedCount = it.addedCount
            }
        }
        sumMap.values.forEach {
            if (it.append) {
                IncreaseCountTask(
                    it.action,
                    it.category,
                    it.name,
                    it.addedCount,
                    it.extra
                ).runOnBackgroundThread()
            } else {
                InsertCountTask(
                    it.action,
                    it.category,
                    it.name,
                    it.addedCount,
                    it.extra
                ).runOnBackgroundThread()
            }
        }
    }

}
