/*
 * Owns the log pipeline for the whole process: the map from channel to handler, the list of
 * entries waiting to be stored, and the stop flag. It shares all three with a LogSender thread
 * that it starts on construction.
 */
package app.logqueue;

import android.content.Context;

import com.bytedance.frameworks.baselib.log.LogHandler;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LogManager {
    public final Context context;
    public final Map<String, LogHandler> handlers;
    public static LogManager instance;
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final LinkedList<LogEntry> pending = new LinkedList<>();
    public final LogSender sender;

    public LogManager(Context context) {
        this.context = context.getApplicationContext();
        this.handlers = new ConcurrentHashMap<>();
        // The sender gets this same pending list and stop flag, and it starts running while the
        // handler map is still empty.
        this.sender = new LogSender(this.context, this, pending, stopped);
        this.sender.start();
    }

    /**
     * Creates the instance on the first call with double-checked locking on the class, and later
     * calls ignore their context argument.
     */
    public static LogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager(context);
                }
            }
        }
        return instance;
    }
}
