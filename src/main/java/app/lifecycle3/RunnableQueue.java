/*
 * Main-thread FIFO of runnables: enqueue adds a task and then drains, running tasks in insertion
 * order while canDispatch returns true.
 */
package app.lifecycle3;

import androidx.annotation.MainThread;

import java.util.ArrayDeque;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

public final class RunnableQueue {

    public boolean isReady = true;

    public boolean isPaused;

    public boolean isDraining;

    public final Queue<Runnable> queue = new ArrayDeque<Runnable>();

    @MainThread
    public final boolean canDispatch() {
        return isPaused || !isReady;
    }

    @MainThread
    public final void drain() {
        // Guards against re-entry: a task that enqueues another only adds it to the queue, and the
        // outer loop runs it on a later pass.
        if (isDraining) {
            return;
        }
        try {
            for(isDraining = true; !queue.isEmpty() && canDispatch(); ) {
                Runnable runnable = queue.poll();
                if (runnable != null) {
                    runnable.run();
                }
            }
        } finally {
            // Reset in finally so that a throwing task does not leave draining blocked; the tasks
            // still waiting stay in the queue.
            isDraining = false;
        }
    }

    @MainThread
    public final void enqueue(@NotNull Runnable runnable) {
        if (!queue.offer(runnable)) {
            throw new IllegalStateException("cannot enqueue any more runnables".toString());
        } else {
            drain();
        }
    }
}
