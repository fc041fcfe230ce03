package app.task;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small tasks off the main thread, one after another on a single background thread.
 */
public class TaskRunner {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TaskRunner");
        thread.setDaemon(true);
        return thread;
    });

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public static class Holder {
        public static final TaskRunner instance = new TaskRunner();
    }
}
