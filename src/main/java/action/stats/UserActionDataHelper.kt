/*
 * Writes and reads action counts through the database DAOs. increaseCount keeps one record per
 * action, category, name and day, then updates a cumulative history row through saveHistory.
 * queryRecent reads recent day records. Database errors are logged rather than thrown, except in
 * saveHistory, which relies on the catch in increaseCount.
 */
package action.stats

import action.stats.db.ActionHistoryEntity
import action.stats.db.ActionRecordEntity
import action.stats.db.CynelixDatabaseProvider
import com.bytedance.cynelix.utils.CynelixLoggerHandler

object UserActionDataHelper {

    private const val TAG = "UserActionDataHelper"

    /**
     * Computed on every use, so each call uses the date key of the current day.
     */
    private val curDate get() = DateKeyFactory()

    fun increaseCount(
        action: String,
        category: String,
        name: String,
        addedCount: Int,
        extra: String,
        append: Boolean
    ) {
        // Read once before the try, so the lookup and any insert use the same day key.
        val todayDate = curDate
        try {
            val dao = CynelixDatabaseProvider.db.actionRecordDao()
            // Epoch seconds are truncated to Int for the time columns.
            val now = (System.currentTimeMillis() / 1000L).toInt()
            val oldEntity = dao.findByActionCategoryNameDate(action, category, name, todayDate)

            if (oldEntity == null) {
                dao.insert(
                    ActionRecordEntity(
                        name = name,
                        category = category,
                        date = todayDate,
                        action = action,
                        count = addedCount,
                        extra = extra,
                        createTime = now,
                        updateTime = now
                    )
                )
            } else {
                // Without append the day's count stays as it was; only the update time and extra
                // change.
                if (append) {
                    oldEntity.count += addedCount
                }
                oldEntity.updateTime = now
                oldEntity.extra = extra
                dao.update(oldEntity)
            }
            // This runs for both new and existing day records with the raw addedCount. History
            // therefore grows even when append is false and today's count is unchanged.
            saveHistory(action, category, name, addedCount, append)
            CynelixLoggerHandler.d(
                TAG,
                "insertOrUpdate: $action, $category, $name, $addedCount, $append"
            )
        } catch (e: Exception) {
            CynelixLoggerHandler.e(TAG, "increaseCount error", e)
        }
    }

    /**
     * The history row keeps the running total: with or without append, the added count adds to
     * an existing row.
     */
    fun saveHistory(
        action: String,
        category: String,
        name: String,
        addedCount: Int,
        append: Boolean
    ) {
        val dao = CynelixDatabaseProvider.db.actionHistoryDao()
        // There is no catch here, so a DAO failure reaches the caller. For increaseCount that is
        // its own catch block, which runs after the day record is already written.
        val oldEntity = dao.findByActionCategoryName(action, category, name)
        if (oldEntity == null) {
            dao.insert(
                ActionHistoryEntity(
                    name = name,
                    category = category,
                    action = action,
                    count = addedCount
                )
            )
            CynelixLoggerHandler.d(
                TAG,
                "insertHistory: $name, $category, $action, $addedCount"
            )
        } else {
            oldEntity.count += addedCount
            dao.update(oldEntity)
            CynelixLoggerHandler.d(
                TAG,
                "updateHistory: $name, $category, $action, $addedCount"
            )
        }
    }

    /**
     * Returns an empty list instead of throwing, so callers such as ActionHistoryStats and
     * AppStartLoader need no error handling.
     */
    fun queryRecent(
        action: String,
        category: String,
        name: String,
        limit: Int
    ): List<ActionRecordEntity> {
        return try {
            CynelixDatabaseProvider.db.actionRecordDao()
                .listByActionCategoryNameLimit(action, category, name, limit)
        } catch (e: Exception) {
            CynelixLoggerHandler.e(TAG, "queryRecent error", e)
            ArrayList<ActionRecordEntity>()
        }
    }
}
