package action.stats.db;

import androidx.room.Dao;

/**
 * Declares no methods, so the queries can only be reached through ActionRecordDaoImpl.
 */
@Dao
public interface ActionRecordDao {

}
