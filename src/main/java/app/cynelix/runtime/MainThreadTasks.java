/*
 * Holds an ActivityManager field and a copy-on-write list of pending Runnables, which lets threads
 * iterate the list while others add or remove tasks.
 */
package app.cynelix.runtime;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MainThreadTasks {
    public ActivityManager activityManager;
    public CopyOnWriteArrayList<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    public MainThreadTasks() {
        new Handler(Looper.getMainLooper());
    }
}
