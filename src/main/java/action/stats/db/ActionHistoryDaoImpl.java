/*
 * Implements ActionHistoryDao against the action_history table. Two adapters built in the
 * constructor write whole entities, and two lookups bind their filter strings into pooled Room
 * queries and copy each cursor row into an ActionHistoryEntity. Every method works on the single
 * RoomDatabase given to the constructor. Each write runs in its own transaction, so a failed
 * statement leaves the table unchanged. Lookups compare with =, so rows match only on exact text.
 */
package action.stats.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ActionHistoryDaoImpl implements ActionHistoryDao {
    /**
     * Shared by every query and by both adapters; the writes open and end their transactions on
     * it.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Only builds the adapters; no SQL runs until insert or update is called.
     */
    public ActionHistoryDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter<ActionHistoryEntity>(database) {
            @Override
            public String createQuery() {
                // nullif writes an id of 0 as NULL instead of 0. OR REPLACE deletes a row that
                // clashes on a unique key before inserting, instead of failing.
                return "INSERT OR REPLACE INTO `action_history`(`id`,`name`,`category`,`action`,`count`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionHistoryEntity value) {
                // Slots follow the column list: 1 id, 2 name, 3 category, 4 action, 5 count. Null
                // strings go in as SQL NULL.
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
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ActionHistoryEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT cancels just this statement on a constraint failure. An entity whose id
                // matches no row changes nothing and raises no error.
                return "UPDATE OR ABORT `action_history` SET `id` = ?,`name` = ?,`category` = ?,`action` = ?,`count` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionHistoryEntity value) {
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
                // Slot 6 feeds the WHERE clause, so the row is found by the entity's id; slot 1
                // writes that same id back.
                stmt.bindLong(6, (long) value.id);
            }
        };

        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE action_history SET `count` = `count` + ? WHERE `action` = ? AND `category` = ? AND `name` = ?";
            }
        };

    }

    /**
     * Returns the first row matching all three strings, or null when none does. A null argument
     * binds NULL, which equals nothing under =, so it always yields null.
     */
    public ActionHistoryEntity findByActionCategoryName(String action, String category, String name) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM action_history  WHERE `action` = ? AND `category` = ? AND `name` = ?", 3);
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

        Cursor cursor = this.database.query(query);
        ActionHistoryEntity found;
        try {
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            int _cursorIndexOfAction = cursor.getColumnIndexOrThrow("action");
            int _cursorIndexOfCount = cursor.getColumnIndexOrThrow("count");
            ActionHistoryEntity _result = null;
            // Only the first row is read; if several rows share action, category and name, the
            // rest are ignored.
            if (cursor.moveToFirst()) {
                int _tmpId = cursor.getInt(_cursorIndexOfId);
                String _tmpName = cursor.getString(_cursorIndexOfName);
                String _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                String _tmpAction = cursor.getString(_cursorIndexOfAction);
                int _tmpCount = cursor.getInt(_cursorIndexOfCount);
                _result = new ActionHistoryEntity(_tmpId, _tmpName, _tmpCategory, _tmpAction, _tmpCount);
            }

            found = _result;
        } finally {
            // Runs even when getColumnIndexOrThrow throws for a missing column. release hands the
            // query back to Room's pool, so it must not be used afterwards.
            cursor.close();
            query.release();
        }

        return found;
    }

    /**
     * Returns every row for the category and name, whatever its action, in no set order. The
     * result is an empty list, never null, when nothing matches.
     */
    public List<ActionHistoryEntity> listByCategoryName(String category, String actionName) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM action_history  WHERE `category` = ? AND `name` = ?", 2);
        if (category == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, category);
        }

        if (actionName == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, actionName);
        }

        Cursor _cursor = this.database.query(_statement);
        List items;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            List _result = new ArrayList(_cursor.getCount());

            while (((Cursor) _cursor).moveToNext()) {
                ActionHistoryEntity item;
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                String _tmpAction = _cursor.getString(_cursorIndexOfAction);
                int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                item = new ActionHistoryEntity(_tmpId, _tmpName, _tmpCategory, _tmpAction, _tmpCount);
                _result.add(item);
            }

            items = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return items;
    }

    @Override
    public void insert(ActionHistoryEntity entity) {
        // setTransactionSuccessful must come before endTransaction for the write to commit; if the
        // adapter throws, endTransaction rolls back and the exception propagates.
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(ActionHistoryEntity entity) {
        database.beginTransaction();
        try {
            // handle's changed-row count is dropped, so an update whose id matches nothing returns
            // normally.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
