/*
 * Builds a ChoreographerTaskRunner on the calling thread's Choreographer. That thread must have a
 * Looper, otherwise Choreographer.getInstance throws IllegalStateException.
 */
package app.promise.tasks;

import android.view.Choreographer;

import com.ttnet.org.chromium.base.task.ChoreographerTaskRunner;

import java.util.concurrent.Callable;

public final class ChoreographerTaskRunnerFactory implements Callable {
    public static final ChoreographerTaskRunnerFactory INSTANCE = new ChoreographerTaskRunnerFactory();

    @Override
    public final Object call() {
        return new ChoreographerTaskRunner(Choreographer.getInstance());
    }
}
