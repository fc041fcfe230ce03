package mira.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The plugin framework's background threads: dex preloading and delayed reports run here. */
public final class DexExecutorHolder {
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "mira-dex");
        thread.setDaemon(true);
        return thread;
    });

    private DexExecutorHolder() {
    }
}
