/*
 * Every runner shares one single-thread executor, created once when the class initializes. Each
 * instance keeps its own concurrent map from integer keys to pending futures.
 */
package app.settings6;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTaskRunner {

    public static ExecutorService executor;

    public final Map<Integer, Future<Object>> pendingFutures = new ConcurrentHashMap<>();

    static {
        new AtomicInteger();
        executor = Executors.newSingleThreadExecutor();
    }

    public AsyncTaskRunner(SettingsScope scope) {
    }

}
