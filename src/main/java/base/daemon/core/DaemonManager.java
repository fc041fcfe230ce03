package base.daemon.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The push daemon of this process (DaemonAlive makes the one instance): started at most once,
 * by its starter.
 */
public class DaemonManager {
    public static volatile DaemonManager instance;

    public final Context context;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final DaemonProcessStarter starter = new DaemonProcessStarter();

    public DaemonManager(Context context) {
        this.context = context;
    }
}
