/*
 * Exposes two shared executors taken from ExecutorConfig when the class is first initialized: the
 * cached pool as IO and the CPU pool as computeExecutor.
 */
package p0.b.a.c.executor;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

public final class PublishExecutors {

    @NotNull
    public static final PublishExecutors instance = null;

    @NotNull
    public static final ExecutorService IO;
    @NotNull
    public static final ExecutorService computeExecutor;

    static {
        ExecutorConfig config = ExecutorConfig.INSTANCE;
        IO = config.getCachedPool();
        computeExecutor = config.getCpuPool();
    }

}
