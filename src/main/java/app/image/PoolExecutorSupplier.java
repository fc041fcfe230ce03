/*
 * Gives the image pipeline its thread pools, all created once in the constructor; each getter
 * returns the same instance every time. Local storage reads, writes and thumbnail work share one
 * two-thread pool. Decoding and general background work share one priority-ordered pool, and a
 * single-thread scheduler serves delayed tasks. The lightweight and background pool sizes come
 * from the FrescoConfigModel, with defaults when its values are not positive.
 */
package app.image;

import com.facebook.common.executors.PriorityRunnable;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.PriorityThreadFactory;

import app.settings.model.FrescoConfigModel;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PoolExecutorSupplier implements ExecutorSupplier {
    public final Executor ioExecutor;//本地存读
    public final Executor backgroundExecutor;//decode也用的这个
    public final Executor lightweightExecutor;
    public final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new PriorityThreadFactory(10, "Fresco-BgScheduledExecutor", true));
    /**
     * Orders the background queue by getPriority(), with the smaller value taken first; a plain
     * Runnable counts as priority 1. Field initializers run before the constructor body, so the
     * queue below gets this comparator non-null.
     */
    public Comparator<Runnable> priorityComparator = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable o1, Runnable o2) {
            int priorityA = o1 instanceof PriorityRunnable ? ((PriorityRunnable)o1).getPriority() : 1;
            int priorityB = o2 instanceof PriorityRunnable ? ((PriorityRunnable)o2).getPriority() : 1;
            return priorityA - priorityB;
        }
    };

    public PoolExecutorSupplier(FrescoConfigModel model) {
        this.ioExecutor = Executors.newFixedThreadPool(2,
                new PriorityThreadFactory(10,"Fresco-IOExecutor", true));

        int lightBgThreadNum = model.lightBgThreadNum > 0 ? model.lightBgThreadNum : 2;
        this.lightweightExecutor = Executors.newFixedThreadPool(lightBgThreadNum,
                new PriorityThreadFactory(10, "Fresco-LWBgExecutor", true));

        int lowBgThreadNum = model.lowestBgThreadNum > 0 ? model.lowestBgThreadNum : 6;
        // Takes the larger of the configured minimum (default 6) and the CPU count; for example, 4
        // cores give 6 and 8 cores give 8.
        int numberOfCpuCores =  Math.max(lowBgThreadNum, Runtime.getRuntime().availableProcessors());
        // With 8, the pool keeps 8/2+2 = 6 core threads and may reach 8. 50 is only the queue's
        // initial capacity, and ThreadPoolExecutor adds threads past the core count only when the
        // queue rejects a task. The 60-second idle timeout applies only to threads beyond the core
        // count.
        backgroundExecutor = new ThreadPoolExecutor(
                numberOfCpuCores/2 + 2,
                        numberOfCpuCores,
                        60L,
                TimeUnit.SECONDS,
                new PriorityBlockingQueue(50, priorityComparator),
                new PriorityThreadFactory(10, "Fresco-BgExecutor", true));
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        return lightweightExecutor;
    }

    @Override
    public Executor forLocalStorageRead() {
        return ioExecutor;
    }

    @Override
    public Executor forLocalStorageWrite() {
        return ioExecutor;
    }

    @Override
    public Executor forDecode() {
        return backgroundExecutor;
    }

    @Override
    public Executor forBackgroundTasks() {
        return backgroundExecutor;
    }

    @Override
    public ScheduledExecutorService scheduledExecutorServiceForBackgroundTasks() {
        return scheduledExecutor;
    }

    @Override
    public Executor forThumbnailProducer() {
        return ioExecutor;
    }
}
