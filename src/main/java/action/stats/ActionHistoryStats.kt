/*
 * Reads stored statistics for one name and category, optionally narrowed to one action: recent day
 * records and a running total from the history table. Each value is computed once, on first
 * access. A failed query is logged and becomes an empty list or zero, so errors never reach the
 * caller.
 */
package action.stats

import action.stats.db.ActionRecordEntity
import action.stats.db.CynelixDatabaseProvider
import com.bytedance.cynelix.utils.CynelixLoggerHandler

class ActionHistoryStats(
    val name: String,
    val category: String,
    val action: String?
) {

    val historyData: List<ActionRecordEntity> by lazy {
        // A non-null action goes through queryRecent, which already catches errors and returns an
        // empty list. The else branch must catch its own errors.
        if (action != null) {
            UserActionDataHelper.queryRecent(
                action,
                category,
                name,
                30
            )
        } else {
            try {
                CynelixDatabaseProvider.db
                    .actionRecordDao()
                    .listByCategoryNameLimit(category, name, 30)
            } catch (e: Exception) {
                CynelixLoggerHandler.e(
                    "UserActionDataHelper",
                    "queryRecent error",
                    e
                )
                ArrayList<ActionRecordEntity>()
            }
        }
    }

    /**
     * With an action there is at most one history row, so its count is used, or 0 if none exists.
     * Without one, the counts of every action's row under this category and name are summed.
     */
    val historySum: Int by lazy {
        if (action != null) {
            try {
                CynelixDatabaseProvider.db
                    .actionHistoryDao()
                    .findByActionCategoryName(
                        action,
                        category,
                        name
                    )?.count ?: 0
            } catch (e: Exception) {
                CynelixLoggerHandler.e(
                    "UserActionDataHelper",
                    "queryHistorySum error",
                    e
                )
                0
            }
        } else {
            try {
                CynelixDatabaseProvider.db.actionHistoryDao()
                    .listByCategoryName(
                        category,
                        name
                    ).sumOf { it.count }
            } catch (e: Exception) {
                CynelixLoggerHandler.e(
                    "UserActionDataHelper",
                    "querySumByCategoryAndName error",
                    e
                )
                0
            }
        }
    }

    companion object {

        /**
         * Computed once and shared by all instances; it holds the date keys of recent app-open
         * records.
         */
        val appStartList: List<Int> by lazy(AppStartLoader)
    }
}
