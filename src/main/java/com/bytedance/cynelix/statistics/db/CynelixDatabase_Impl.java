package com.bytedance.cynelix.statistics.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import action.stats.db.ActionHistoryDao;
import action.stats.db.ActionHistoryDaoImpl;
import action.stats.db.ActionRecordDao;
import action.stats.db.ActionRecordDaoImpl;

/**
 * What Room's annotation processor would make for CynelixDatabase (the build runs none): the
 * action_record and action_history tables, with the indices the entities declare, and their DAOs.
 */
public final class CynelixDatabase_Impl extends CynelixDatabase {
    private volatile ActionRecordDao actionRecordDao;
    private volatile ActionHistoryDao actionHistoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `action_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `category` TEXT, `action` TEXT, `count` INTEGER NOT NULL, `extra` TEXT, `date` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_action_record_name_category_action_date` ON `action_record` (`name`, `category`, `action`, `date`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `action_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `category` TEXT, `action` TEXT, `count` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_action_history_name_category_action` ON `action_history` (`name`, `category`, `action`)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `action_record`");
                db.execSQL("DROP TABLE IF EXISTS `action_history`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "cynelix_1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "action_record", "action_history");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `action_record`");
            db.execSQL("DELETE FROM `action_history`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public ActionRecordDao actionRecordDao() {
        if (actionRecordDao == null) {
            synchronized (this) {
                if (actionRecordDao == null) {
                    actionRecordDao = new ActionRecordDaoImpl(this);
                }
            }
        }
        return actionRecordDao;
    }

    @Override
    public ActionHistoryDao actionHistoryDao() {
        if (actionHistoryDao == null) {
            synchronized (this) {
                if (actionHistoryDao == null) {
                    actionHistoryDao = new ActionHistoryDaoImpl(this);
                }
            }
        }
        return actionHistoryDao;
    }
}
