package app.core.plugin.compile;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The single background thread that runs the dex compile passes one after another. */
public final class DexExecutorHolder {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "dex-compile");
        thread.setDaemon(true);
        return thread;
    });

    private DexExecutorHolder() {
    }
}
