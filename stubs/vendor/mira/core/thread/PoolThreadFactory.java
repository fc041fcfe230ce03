// Stand-in for the plugin framework's install-pool thread factory (vendor.mira.core.thread):
// plain background threads.
package vendor.mira.core.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PoolThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "mira-install-" + count.incrementAndGet());
    }
}
