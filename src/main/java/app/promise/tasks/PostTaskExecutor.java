/*
 * Executor that hands each runnable to PostTask.postTask with BEST_EFFORT_MAY_BLOCK traits, so
 * tasks run at lowest priority and may block. A single shared INSTANCE is provided.
 */
package app.promise.tasks;

import com.ttnet.org.chromium.base.task.AsyncTask;
import com.ttnet.org.chromium.base.task.PostTask;
import com.ttnet.org.chromium.base.task.TaskTraits;

import java.util.concurrent.Executor;

public final class PostTaskExecutor implements Executor {
    public static final PostTaskExecutor INSTANCE = new PostTaskExecutor();
    @Override
    public final void execute(Runnable runnable) {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        PostTask.postTask(TaskTraits.BEST_EFFORT_MAY_BLOCK, runnable);
    }
}
