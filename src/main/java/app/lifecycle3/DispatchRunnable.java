/*
 * When run, does not execute its wrapped task itself but enqueues it on a RunnableQueue, which
 * decides when that task actually runs.
 */
package app.lifecycle3;

import kotlin.coroutines.CoroutineContext;

public final class DispatchRunnable implements Runnable {

    public final RunnableQueue queue;
    public final CoroutineContext context;
    public final Runnable runnable;

    @Override
    public final void run() {
      queue.enqueue(runnable);
    }

    public DispatchRunnable(RunnableQueue queue, CoroutineContext context, Runnable runnable) {
        this.queue = queue;
        this.context = context;
        this.runnable = runnable;
    }
}
