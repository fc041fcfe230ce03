package app.logqueue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The stored log queue that LogSender drains: one row per log, with its channel, the time it was
 * stored and its retries. Callers synchronize on the instance around reads of db.
 */
public class LogDatabase {
    public static volatile LogDatabase instance;

    /** Read in this order by LogSender: id, payload, channel, stored time, retry count, last retry. */
    public static final String[] COLUMNS = {"_id", "value", "type", "timestamp", "retry_count", "retry_time"};

    private static final String DB_NAME = "log_queue.db";

    public SQLiteDatabase db;

    public LogDatabase(Context context) {
        try {
            db = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase database) {
                    database.execSQL("CREATE TABLE queue (_id INTEGER PRIMARY KEY AUTOINCREMENT, value BLOB, "
                            + "type TEXT, timestamp INTEGER, retry_count INTEGER, retry_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        } catch (Exception e) {
            db = null;
        }
    }

    public synchronized boolean isOpen() {
        return db != null && db.isOpen();
    }

    /** Stores one log; returns its row id, or -1 when it could not be stored. */
    public synchronized long insert(String channel, byte[] payload) {
        if (!isOpen()) {
            return -1L;
        }
        ContentValues values = new ContentValues();
        values.put("value", payload);
        values.put("type", channel);
        values.put("timestamp", System.currentTimeMillis());
        values.put("retry_count", 0);
        values.put("retry_time", 0L);
        return db.insert("queue", null, values);
    }

    /** Makes room when the store is full: drops the older half of the stored logs. */
    public synchronized void trimOverflow() {
        if (!isOpen()) {
            return;
        }
        try {
            long count = android.database.DatabaseUtils.queryNumEntries(db, "queue");
            String limit = String.valueOf(Math.max(1L, count / 2));
            db.execSQL("DELETE FROM queue WHERE _id IN (SELECT _id FROM queue ORDER BY _id ASC LIMIT ?)",
                    new Object[]{limit});
        } catch (Exception ignored) {
        }
    }

    /**
     * Drops a channel's logs stored longer than expireMillis or tried maxRetryCount times or more;
     * a null channel means every log, values below 1 mean no such limit.
     */
    public synchronized void updateExpiry(String channel, int maxRetryCount, long expireMillis) {
        if (!isOpen()) {
            return;
        }
        try {
            java.util.List<String> args = new java.util.ArrayList<>();
            String where = limits(System.currentTimeMillis(), maxRetryCount, expireMillis, args);
            if (where == null) {
                return;
            }
            if (channel != null) {
                where = where + " AND type = ?";
                args.add(channel);
            }
            db.delete("queue", where, args.toArray(new String[0]));
        } catch (Exception ignored) {
        }
    }

    /**
     * Records one send: a sent log is removed; a failed one counts a retry and is removed once it
     * has been tried maxRetryCount times or stored longer than expireMillis. Returns false when
     * nothing could be recorded.
     */
    public synchronized boolean markResult(long rowId, boolean success, long expireMillis, int maxRetryCount) {
        if (!isOpen()) {
            return false;
        }
        try {
            if (success) {
                db.delete("queue", "_id = ?", new String[]{String.valueOf(rowId)});
                return true;
            }
            long now = System.currentTimeMillis();
            db.execSQL("UPDATE queue SET retry_count = retry_count + 1, retry_time = ? WHERE _id = ?",
                    new Object[]{now, rowId});
            java.util.List<String> args = new java.util.ArrayList<>();
            args.add(String.valueOf(rowId));
            String where = limits(now, maxRetryCount, expireMillis, args);
            if (where != null) {
                db.delete("queue", "_id = ? AND " + where, args.toArray(new String[0]));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The condition for logs past either limit, its arguments added to args; null for no limit. */
    private static String limits(long now, int maxRetryCount, long expireMillis, java.util.List<String> args) {
        if (maxRetryCount > 0 && expireMillis > 0) {
            args.add(String.valueOf(maxRetryCount));
            args.add(String.valueOf(now - expireMillis));
            return "(retry_count >= ? OR timestamp < ?)";
        } else if (maxRetryCount > 0) {
            args.add(String.valueOf(maxRetryCount));
            return "(retry_count >= ?)";
        } else if (expireMillis > 0) {
            args.add(String.valueOf(now - expireMillis));
            return "(timestamp < ?)";
        }
        return null;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
