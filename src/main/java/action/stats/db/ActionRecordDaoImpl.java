/*
 * Implements ActionRecordDao for the action_record table. Each row adds extra text, a date, and
 * create and update times to the action, category and name keys. Writes go through two adapters
 * built in the constructor, each inside its own transaction. Reads bind their filters into pooled
 * Room queries, walk the cursor and copy every column into a new ActionRecordEntity. Both list
 * queries sort newest create_time first and stop after the caller's limit; the date lookup returns
 * at most one row.
 */
package action.stats.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ActionRecordDaoImpl implements ActionRecordDao {
    /**
     * The one database behind every query, adapter and transaction in this class.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;


    /**
     * Builds the SQL adapters only; nothing touches the database until a method runs.
     */
    public ActionRecordDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter<ActionRecordEntity>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the slot numbers used in bind. nullif(?, 0) writes
                // an id of 0 as NULL. OR REPLACE deletes a row that clashes on a unique key before
                // inserting, so the insert does not fail on that clash.
                return "INSERT OR REPLACE INTO `action_record`(`id`,`name`,`category`,`action`,`count`,`extra`,`date`,`create_time`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionRecordEntity value) {
                // Slots: 1 id, 2 name, 3 category, 4 action, 5 count, 6 extra, 7 date, 8
                // create_time, 9 update_time. Each string is checked so that null goes in as SQL
                // NULL.
                stmt.bindLong(1, (long) value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }

                if (value.category == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.category);
                }

                if (value.action == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.action);
                }

                stmt.bindLong(5, (long) value.count);
                if (value.extra == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.extra);
                }

                // The three numbers are widened to long for binding, but every read below uses
                // getInt, so these columns are handled as 32-bit values.
                stmt.bindLong(7, (long) value.date);
                stmt.bindLong(8, (long) value.createTime);
                stmt.bindLong(9, (long) value.updateTime);
            }
        };
        new EntityDeletionOrUpdateAdapter<ActionRecordEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `action_record` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionRecordEntity value) {
                stmt.bindLong(1, value.id);
            }
        };

        updateAdapter = new EntityDeletionOrUpdateAdapter<ActionRecordEntity>(database) {
            @Override
            public String createQuery() {
                // Every column, including id, is rewritten. Slot 10 repeats the id for the WHERE
                // clause, so the row must already exist under that id or nothing changes. OR ABORT
                // cancels just this statement on a constraint failure.
                return "UPDATE OR ABORT `action_record` SET `id` = ?,`name` = ?,`category` = ?,`action` = ?,`count` = ?,`extra` = ?,`date` = ?,`create_time` = ?,`update_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionRecordEntity value) {
                stmt.bindLong(1, (long) value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }

                if (value.category == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.category);
                }

                if (value.action == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.action);
                }

                stmt.bindLong(5, (long) value.count);
                if (value.extra == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.extra);
                }

                stmt.bindLong(7, (long) value.date);
                stmt.bindLong(8, (long) value.createTime);
                stmt.bindLong(9, (long) value.updateTime);
                stmt.bindLong(10, (long) value.id);
            }
        };

    }

    /**
     * Returns the row for the exact action, category, name and date, or null if none exists. Any
     * null string argument binds NULL and so matches nothing.
     */
    public ActionRecordEntity findByActionCategoryNameDate(String action, String category, String name, int date) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM action_record  WHERE `action` = ? AND `category` = ? AND `name` = ? AND date = ?", 4);
        if (action == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, action);
        }

        if (category == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, category);
        }

        if (name == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, name);
        }

        query.bindLong(4, (long) date);
        Cursor cursor = this.database.query(query);
        ActionRecordEntity found;
        try {
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            int _cursorIndexOfAction = cursor.getColumnIndexOrThrow("action");
            int _cursorIndexOfCount = cursor.getColumnIndexOrThrow("count");
            int _cursorIndexOfExtra = cursor.getColumnIndexOrThrow("extra");
            int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfCreateTime = cursor.getColumnIndexOrThrow("create_time");
            int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("update_time");
            ActionRecordEntity _result = null;
            // Only the first matching row is kept; other rows sharing all four keys are ignored.
            if (cursor.moveToFirst()) {
                int _tmpId = cursor.getInt(_cursorIndexOfId);
                String _tmpName = cursor.getString(_cursorIndexOfName);
                String _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                String _tmpAction = cursor.getString(_cursorIndexOfAction);
                int _tmpCount = cursor.getInt(_cursorIndexOfCount);
                String _tmpExtra = cursor.getString(_cursorIndexOfExtra);
                int _tmpDate = cursor.getInt(_cursorIndexOfDate);
                int _tmpCreateTime = cursor.getInt(_cursorIndexOfCreateTime);
                int _tmpUpdateTime = cursor.getInt(_cursorIndexOfUpdateTime);
                _result = new ActionRecordEntity(_tmpId, _tmpName, _tmpCategory, _tmpAction, _tmpCount, _tmpExtra, _tmpDate, _tmpCreateTime, _tmpUpdateTime);
            }

            found = _result;
        } finally {
            // Closing the cursor and releasing the pooled query here still happens when a missing
            // column makes getColumnIndexOrThrow throw.
            cursor.close();
            query.release();
        }

        return found;
    }


    /**
     * Returns at most limit rows, newest create_time first, across every action for the category
     * and name. Example: matches with create_time 10, 50, 30, 20, 40 and limit 3 return 50, 40,
     * 30. A limit of 0 returns an empty list. SQLite treats a negative limit as no limit, so every
     * match comes back.
     */
    public List<ActionRecordEntity> listByCategoryNameLimit(String category, String name, int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM action_record WHERE `category` = ? AND `name` = ? ORDER BY `create_time` DESC LIMIT ?", 3);
        if (category == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, category);
        }

        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }

        query.bindLong(3, (long) limit);
        Cursor cursor = this.database.query(query);
        List records;
        try {
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            int _cursorIndexOfAction = cursor.getColumnIndexOrThrow("action");
            int _cursorIndexOfCount = cursor.getColumnIndexOrThrow("count");
            int _cursorIndexOfExtra = cursor.getColumnIndexOrThrow("extra");
            int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfCreateTime = cursor.getColumnIndexOrThrow("create_time");
            int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("update_time");
            // Presized to the cursor's row count; the list is empty, never null, when nothing
            // matches.
            List _result = new ArrayList(cursor.getCount());

            ActionRecordEntity item;
            // Rows are appended in cursor order, so the list keeps the newest-first sort; rows
            // with equal create_time have no fixed relative order.
            while (((Cursor) cursor).moveToNext()) {
                int _tmpId = cursor.getInt(_cursorIndexOfId);
                String _tmpName = cursor.getString(_cursorIndexOfName);
                String _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                String _tmpAction = cursor.getString(_cursorIndexOfAction);
                int _tmpCount = cursor.getInt(_cursorIndexOfCount);
                String _tmpExtra = cursor.getString(_cursorIndexOfExtra);
                int _tmpDate = cursor.getInt(_cursorIndexOfDate);
                int _tmpCreateTime = cursor.getInt(_cursorIndexOfCreateTime);
                int _tmpUpdateTime = cursor.getInt(_cursorIndexOfUpdateTime);
                item = new ActionRecordEntity(_tmpId, _tmpName, _tmpCategory, _tmpAction, _tmpCount, _tmpExtra, _tmpDate, _tmpCreateTime, _tmpUpdateTime);
                _result.add(item);
            }

            records = _result;
        } finally {
            ((Cursor) cursor).close();
            query.release();
        }

        return records;
    }

    /**
     * Works like listByCategoryNameLimit but is narrowed to one action, so it yields only that
     * action's latest records.
     */
    public List<ActionRecordEntity> listByActionCategoryNameLimit(String action, String category, String name, int limit) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM action_record  WHERE `action` = ? AND `category` = ? AND `name` = ? order by `create_time` DESC LIMIT ?", 4);
        if (action == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, action);
        }

        if (category == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, category);
        }

        if (name == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, name);
        }

        // The limit takes the fourth slot, after the three strings, matching the placeholder order
        // in the SQL.
        _statement.bindLong(4, (long) limit);
        Cursor _cursor = this.database.query(_statement);
        List records;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("extra");
            int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            List _result = new ArrayList(_cursor.getCount());

            ActionRecordEntity item;
            while (((Cursor) _cursor).moveToNext()) {
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                String _tmpAction = _cursor.getString(_cursorIndexOfAction);
                int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                String _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                int _tmpDate = _cursor.getInt(_cursorIndexOfDate);
                int _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
                int _tmpUpdateTime = _cursor.getInt(_cursorIndexOfUpdateTime);
                item = new ActionRecordEntity(_tmpId, _tmpName, _tmpCategory, _tmpAction, _tmpCount, _tmpExtra, _tmpDate, _tmpCreateTime, _tmpUpdateTime);
                _result.add(item);
            }

            records = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return records;
    }

    @Override
    public void insert(ActionRecordEntity entity) {
        // Commits only after setTransactionSuccessful; if the insert throws, endTransaction rolls
        // it back and the exception propagates.
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(ActionRecordEntity entity) {
        database.beginTransaction();
        try {
            // handle's changed-row count is dropped, so an update whose id matches no row
            // completes normally.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
