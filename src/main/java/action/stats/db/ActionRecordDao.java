/*
 * Declares a single-row lookup by action, category, name and date, two limited list queries, and
 * single-entity insert and update.
 */
package action.stats.db;

import androidx.room.Dao;

import java.util.List;

/**
 * The action_record queries that UserActionDataHelper and ActionHistoryStats run; ActionRecordDaoImpl
 * implements them.
 */
@Dao
public interface ActionRecordDao {
    /**
     * Yields null when no row matches; only the first matching row is read.
     */
    ActionRecordEntity findByActionCategoryNameDate(String action, String category, String name, int date);

    List<ActionRecordEntity> listByCategoryNameLimit(String category, String name, int limit);

    List<ActionRecordEntity> listByActionCategoryNameLimit(String action, String category, String name, int limit);

    void insert(ActionRecordEntity entity);

    void update(ActionRecordEntity entity);
}
