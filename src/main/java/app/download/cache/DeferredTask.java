/*
 * Runnable that can clear cached data for a URL and can schedule a retry plus a delayed pending
 * task for that URL, with two flags choosing which steps run.
 */
package app.download.cache;

import java.util.List;

/**
 * 延迟任务
 */
public final class DeferredTask implements Runnable {

    public final boolean clearBeforeFetch;
    public final String url;
    public final List headers;

    public final long delayMillis;
    public final boolean scheduleRetry;
    public final int priority;


    public DeferredTask(boolean clearBeforeFetch, String url, List headers, long delayMillis, boolean scheduleRetry, int priority) {
        this.clearBeforeFetch = clearBeforeFetch;
        this.url = url;
        this.headers = headers;
        this.delayMillis = delayMillis;
        this.scheduleRetry = scheduleRetry;
        this.priority = priority;
    }

    @Override
    public void run() {
        // Any throwable from either step is swallowed, so a failure in the clearing step also
        // skips the retry step.
        try {
            if (this.clearBeforeFetch) {
                FeedViewModel.clearCache(url, headers, delayMillis);
            }

            if (this.scheduleRetry) {
                FeedViewModel.scheduleRetry(priority, url, headers, delayMillis);

                FeedViewModel.pendingTask = new FeedViewModel.PendingTask(url);
                // The delay is the shared FeedViewModel.delayMillis, not this task's delayMillis,
                // which goes only to clearCache and scheduleRetry.
                FeedViewModel.handler.postDelayed(FeedViewModel.pendingTask, FeedViewModel.delayMillis);
            }
        } catch (Throwable ignored) {

        }
    }

}
