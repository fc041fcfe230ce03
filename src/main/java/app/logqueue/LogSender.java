/*
 * Runs a background loop that moves log entries from the shared in-memory list into a
 * SQLite-backed store, then reads stored rows in id order and hands each one to its channel's
 * LogHandler, trying the handler's last successful channel first. Each pass stores at most one
 * pending entry and, every ten minutes at most, applies expiry and retry limits. When the network
 * is available it also sends at most one stored row. The result goes back through markResult,
 * which also sets the backoff used when the loop goes idle. A stop on the shared flag ends the
 * loop at its next check.
 */
package app.logqueue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.log.LogHandler;
import com.bytedance.frameworks.baselib.log.LogLib;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LogSender extends Thread {
    public final Context context;
    public final LogDatabase database;
    public final LinkedList<LogEntry> queue;
    public LogManager manager;
    public final AtomicBoolean stopped;

    /**
     * Monitor the loop waits on while it is idle.
     */
    public final Object lock = new Object();
    /**
     * Scan position in the stored queue: -1 restarts the scan and allows an expiry sweep, 0 scans
     * from the first row after a sweep, and a positive value is the id of the last row handled.
     */
    public long lastLogId = -1L;
    /**
     * Time in ms of the last expiry sweep, so sweeps run at most once every ten minutes.
     */
    public long lastCheckTime = 0L;
    /**
     * Idle wait in ms, used only when a pass does no work; 0 means wait on lock with no timeout.
     */
    public long retryDelay = 2 * 60 * 1000L;

    public final boolean isStopped() {
        return stopped.get();
    }

    public LogSender(Context context, LogManager manager, LinkedList<LogEntry> queue, AtomicBoolean stopped) {
        super("LogSender");
        this.manager = manager;
        this.context = context;
        this.queue = queue;
        this.stopped = stopped;
        // Creates the shared LogDatabase lazily, with double-checked locking on its class, so
        // every sender uses one database.
        if (LogDatabase.instance == null) {
            synchronized (LogDatabase.class) {
                if (LogDatabase.instance == null) {
                    LogDatabase.instance = new LogDatabase(context);
                }
            }
        }
        this.database = LogDatabase.instance;
    }

    @Override
    public void run() {
        while (!isStopped()) {
            boolean didWork = false;
            boolean hasPending = false;

            if (!isStopped()) {
                LogEntry entry = null;
                // Polls under the list's own monitor, which producers must also hold; hasPending
                // makes the loop skip its idle wait while entries remain.
                synchronized (queue) {
                    if (isStopped()) break;
                    if (!queue.isEmpty()) {
                        entry = queue.poll();
                    }
                    hasPending = !queue.isEmpty();
                }
                try {
                    if (entry != null) {
                        long rowId = database.insert(entry.channel, entry.payload);
                        if (rowId >= Long.MAX_VALUE) {
                            database.trimOverflow();
                        }
                    }
                } catch (SQLiteFullException e) {
                    database.trimOverflow();
                }
            }

            if (isStopped()) break;

            if (!isStopped()) {
                long now = System.currentTimeMillis();
                // Sweeps only when the scan is restarting (lastLogId negative) and ten minutes
                // have passed; setting lastLogId to 0 makes the next read start from the first
                // row.
                if (lastLogId < 0L && now - lastCheckTime > 10 * 60 * 1000L) {
                    lastLogId = 0L;
                    if (!isStopped()) {
                        Map<String, LogHandler> handlers = manager.handlers;
                        if (handlers != null && !handlers.isEmpty()) {
                            for (String channel : handlers.keySet()) {
                                if (isStopped()) break;
                                LogHandler handler = handlers.get(channel);
                                if (handler == null) continue;
                                LogHandler.IConfig cfg = handler.getConfig();
                                if (cfg == null) continue;
                                // Applies each registered channel's retry limit and expiry time to
                                // its stored rows, skipping any channel whose handler or config is
                                // null.
                                database.updateExpiry(channel, cfg.getMaxRetryCount(), cfg.getLogExpireTime());
                            }
                        }
                        // A final call passes no channel, a retry limit of -1 and a ten-day expiry
                        // of 10 * 24 * 3600 * 1000 = 864000000 ms.
                        database.updateExpiry(null, -1, 10 * 24 * 3600 * 1000L);
                    }
                    lastCheckTime = System.currentTimeMillis();
                }

                // Without a network nothing is read, and the idle wait falls back to two minutes.
                if (!LogLib.isNetworkAvailable(context)) {
                    retryDelay = 2 * 60 * 1000L;
                } else {
                    // Oldest stored log with an id above lastLogId; a row that fails mid-read is kept as read so far
                    LogEntry row = null;
                    long afterId = lastLogId;
                    synchronized (database) {
                        if (database.isOpen()) {
                            Cursor cursor = null;
                            try {
                                String[] args = {String.valueOf(afterId)};
                                // Reads only the lowest id above the scan position, so each pass
                                // handles at most one stored row.
                                cursor = database.db.query("queue", LogDatabase.COLUMNS, "_id > ?", args, null, null,
                                        "_id ASC", "1");
                                if (cursor.moveToNext()) {
                                    row = new LogEntry();
                                    row.rowId = cursor.getLong(0);
                                    row.payload = cursor.getBlob(1);
                                    row.channel = cursor.getString(2);
                                    cursor.getLong(3);
                                    row.retryCount = cursor.getInt(4);
                                    row.lastRetryTime = cursor.getLong(5);
                                }
                            } catch (Exception e) {
                                String msg = "getLog exception " + e;
                            } finally {
                                LogDatabase.closeCursor(cursor);
                            }
                        }
                    }
                    // No row lies above the scan position, so either the store is empty or the
                    // scan has passed its end.
                    if (row == null) {
                        boolean queueEmpty = false;
                        // Counting rows only for a scan started after a sweep (lastLogId 0)
                        // separates an empty store from a finished scan; an empty store sets
                        // retryDelay to 0, so the idle wait has no timeout.
                        if (lastLogId == 0L) {
                            long count = 0L;
                            synchronized (database) {
                                if (database.isOpen()) {
                                    Cursor cursor = null;
                                    try {
                                        String sql = "select count(*) from queue";
                                        if (!TextUtils.isEmpty(null)) {
                                            sql = "select count(*) from queue null";
                                        }
                                        cursor = database.db.rawQuery(sql, null);
                                        if (cursor.moveToNext()) {
                                            count = cursor.getLong(0);
                                        }
                                    } catch (Throwable t) {
                                        count = 0L;
                                    }
                                    LogDatabase.closeCursor(cursor);
                                }
                            }
                            if (count == 0L) {
                                queueEmpty = true;
                                retryDelay = 0L;
                            }
                        }
                        // Otherwise the scan restarts at -1, which also allows the next expiry
                        // sweep; the two-minute delay is set only when a scan from -1 has just
                        // found nothing.
                        if (!queueEmpty) {
                            if (lastLogId == -1L) retryDelay = 2 * 60 * 1000L;
                            lastLogId = -1L;
                        }
                    } else {
                        // Moves the scan position past this row, and incrementing when the id is
                        // not larger still makes progress; a row skipped below is not read again
                        // until the scan restarts.
                        if (lastLogId < row.rowId) lastLogId = row.rowId;
                        else lastLogId++;

                        boolean success = false;
                        boolean emptyPayload = false;
                        byte[] payload = row.payload;
                        String successChannel = null;
                        LogHandler handler = null;

                        LogHandler.IConfig config;
                        // A null or empty payload is never sent and is recorded below as a success
                        // with zero limits.
                        if (payload != null && payload.length > 0) {
                            LogManager manager = this.manager;
                            String rowChannel = row.channel;
                            Map<String, LogHandler> handlers = manager.handlers;
                            handler = handlers.get(rowChannel);
                            // An unregistered channel leaves the row stored, and continue also
                            // skips the idle wait, so the next pass reads the next id at once.
                            if (handler == null) continue;

                            config = handler.getConfig();
                            LogHandler.IResponseConfig responseConfig = handler.getResponseConfig();
                            now = System.currentTimeMillis();
                            long delay = config.getRetryInterval();

                            if (responseConfig != null) {
                                // With the remove switch on, the row counts as sent without any
                                // send call.
                                if (responseConfig.getRemoveSwitch()) {
                                    success = true;
                                } else {
                                    long stopDelay = responseConfig.getStopInterval();
                                    long stopMore = handler.getStopMoreChannelInterval();
                                    // Both pauses are measured from the handler's last stop time,
                                    // and while either is running the row is left for a later
                                    // scan.
                                    if (stopDelay > 0L && now - handler.getLastStopTime() < stopDelay) continue;
                                    if (stopMore > 0L && now - handler.getLastStopTime() < stopMore) continue;
                                    // Set before sending, so the stop intervals above count from
                                    // this attempt.
                                    handler.setLastStopTime(System.currentTimeMillis());
                                    // Backoff grows in a straight line with retryCount: with a
                                    // 30000 ms interval and retryCount 2, the row waits until
                                    // 60000 ms after its last retry.
                                    if (delay > 0L && row.retryCount > 0 && now - row.lastRetryTime < delay * row.retryCount) continue;

                                    successChannel = handler.getLastSuccessChannel();
                                    List<String> channels = config.getChannels();
                                    if (channels == null) continue;

                                    boolean firstTried = false;

                                    try {
                                        // The channel that last succeeded is tried first, and
                                        // firstTried records that an attempt has already been
                                        // made.
                                        if (!TextUtils.isEmpty(successChannel)) {
                                            firstTried = true;
                                            success = send(handler, successChannel, row.payload);
                                        }

                                        if (!success) {
                                            int index = 0;
                                            for (String ch : channels) {
                                                // With the more-channel switch off, at most one send
                                                // is attempted in total, because the loop stops as
                                                // soon as any attempt has happened.
                                                if (!responseConfig.getMoreChannelSwitch() && firstTried) break;
                                                if (isStopped()) return;
                                                // Skips empty names and the channel already tried
                                                // first.
                                                boolean trySend = !TextUtils.isEmpty(ch) && !ch.equals(successChannel);
                                                if (trySend) {
                                                    success = send(handler, ch, row.payload);
                                                    if (success) {
                                                        successChannel = ch;
                                                        break;
                                                    }
                                                    firstTried = true;
                                                }
                                                index++;
                                            }
                                            // index equals channels.size() only when the loop
                                            // walks the whole list without a break; then the
                                            // handler gets the configured stop-more-channel pause,
                                            // and otherwise the pause is cleared.
                                            if (index == channels.size()) {
                                                handler.setStopMoreChannelInterval(responseConfig.getStopMoreChannelInterval());
                                            } else {
                                                handler.setStopMoreChannelInterval(0L);
                                            }
                                        } else {
                                            handler.setStopMoreChannelInterval(0L);
                                        }
                                    } catch (Throwable t) {
                                        String msg = "send log exception: " + t;
                                    }
                                }
                            } else {
                                // Without a response config there is no remove switch and no stop
                                // pause, only the retry backoff, then the last successful channel
                                // followed by every other non-empty channel.
                                if (delay > 0L && row.retryCount > 0 && now - row.lastRetryTime < delay * row.retryCount) continue;
                                successChannel = handler.getLastSuccessChannel();
                                List<String> channels = config.getChannels();
                                if (channels == null) continue;

                                try {
                                    if (!TextUtils.isEmpty(successChannel)) {
                                        success = send(handler, successChannel, row.payload);
                                    }
                                    if (!success) {
                                        for (String ch : channels) {
                                            // Returning ends the thread without marking the row.
                                            if (isStopped()) return;
                                            if (!TextUtils.isEmpty(ch) && !ch.equals(successChannel)) {
                                                success = send(handler, ch, row.payload);
                                                if (success) {
                                                    successChannel = ch;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable t) {
                                    String msg = "send log exception: " + t;
                                }
                            }
                        } else {
                            emptyPayload = true;
                            config = null;
                            success = false;
                        }

                        // Results are recorded only while running, so a stop here leaves the row
                        // as it was stored.
                        if (!isStopped()) {
                            if (emptyPayload) {
                                database.markResult(row.rowId, true, 0L, 0);
                            } else {
                                // Remembering the working channel makes the next row try it first.
                                if (success) handler.setLastSuccessChannel(successChannel);
                                // When markResult returns true, the next idle wait follows the
                                // row's backoff, capped at two minutes: a 30000 ms interval with
                                // retryCount 1 gives 60000 ms, and with retryCount 4 gives 150000
                                // ms, capped to 120000 ms. A product that is not positive keeps
                                // the previous delay before the cap.
                                if (database.markResult(row.rowId, success, config.getLogExpireTime(), config.getMaxRetryCount())) {
                                    long next = config.getRetryInterval() * (row.retryCount + 1);
                                    if (next > 0L) retryDelay = next;
                                    retryDelay = Math.min(2 * 60 * 1000L, retryDelay);
                                } else {
                                    retryDelay = 2 * 60 * 1000L;
                                }
                                // The handler is told the outcome of every non-empty row that
                                // reaches this point, sent or not.
                                handler.onLogSent(row.payload, success);
                            }
                        }
                        // A handled row makes the loop run again without waiting, so the delay set
                        // above applies only once a pass finds nothing to do.
                        didWork = true;
                    }
                }
            }

            if (hasPending || didWork) continue;
            if (isStopped()) break;

            // Sleeps on lock for retryDelay ms, or with no timeout when it is 0; an interrupt ends
            // the wait early and the loop checks the stop flag again.
            synchronized (lock) {
                try {
                    if (retryDelay == 0L) {
                        lock.wait();
                    } else {
                        lock.wait(retryDelay);
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * Sends only when there is both a payload and a channel name, and otherwise reports failure
     * without calling the handler; anything the handler throws reaches the catch blocks in run.
     */
    public final boolean send(LogHandler handler, String channel, byte[] payload) throws Throwable {
        if (payload != null && payload.length > 0 && !TextUtils.isEmpty(channel)) {
            return handler.send(channel, payload);
        }
        return false;
    }
}
