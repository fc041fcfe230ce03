package action.stats.db;

import androidx.room.Dao;

import java.util.List;

/**
 * The action_history queries that UserActionDataHelper and ActionHistoryStats run;
 * ActionHistoryDaoImpl implements them.
 */
@Dao
public interface ActionHistoryDao {
    ActionHistoryEntity findByActionCategoryName(String action, String category, String name);

    List<ActionHistoryEntity> listByCategoryName(String category, String name);

    void insert(ActionHistoryEntity entity);

    void update(ActionHistoryEntity entity);
}
