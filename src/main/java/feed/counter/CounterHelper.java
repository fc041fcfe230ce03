/*
 * Polls a server counter in the background and pushes each value to the registered listeners.
 * scheduleRefresh decides whether to request now, wait, or stop. A request runs doRequest on a
 * worker thread, which posts message 10 or 11 back through handler, and handleMsg passes it to
 * handleResult. handleResult updates the shared state (newCount, refresh times,
 * ActivityCounter.latestResult), notifies listeners and calls scheduleRefresh again, so polling
 * goes on only while some listener is active. refreshing and requestId allow one request in flight
 * and drop stale replies.
 */
package feed.counter;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.common.AbsApiThread;

import d.c.f.a.settings.LocalSettingsHolder;
import app.core.sdk.http.api.thread.priority.ThreadPriority;

/**
 * Periodically loads a counter from the server and notifies the registered listeners.
 */
public abstract class CounterHelper<T, R> implements WeakHandler.IHandler {
    public final Context appContext;
    public WeakContainer<Listener> listeners = new WeakContainer<>();
    public final WeakHandler handler = new WeakHandler(this);

    /**
     * Stays -1 until the first result arrives; a failure with error code 105 sets it to 0, and any
     * other failure leaves it as it was, so listeners are told the old value again.
     */
    public int newCount = -1;
    public boolean refreshing = false;
    public int requestId;

    public long lastRefreshTime;
    /**
     * Time the current request was sent; reset to 0 on success so the retry interval never holds
     * back the next idle refresh.
     */
    public long lastRequestTime;

    public long longIntervalMs = 30 * 60 * 1000L;
    public long idleIntervalMs = 30 * 60 * 1000L;
    public long retryIntervalMs = 30 * 1000L;

    public interface Listener {
        void onNewCount(int newCount);

        boolean isActive();
    }

    public CounterHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    public static class Request2<T, R> {
        public final int id;
        public T cursor;
        public R result;
        public int errorCode;

        public Request2(int id) {
            this.id = id;
        }
    }

    public void handleResult(boolean success, Request2<T, R> request) {
        // A reply from an older request is ignored and leaves refreshing untouched.
        if (request.id != requestId) {
            return;
        }
        refreshing = false;
        if (success) {
            lastRefreshTime = System.currentTimeMillis();
            lastRequestTime = 0;
        }
        final int errorCode = request.errorCode;
        final R r = request.result;
        // The generic request result is read as ActivityCounter types here, as scheduleRefresh
        // also does for the cursor.
        final ActivityCounter counter = (ActivityCounter) this;
        final ActivityCounter.Result2 result = (ActivityCounter.Result2) r;
        if (success) {
            counter.latestResult = result;
            newCount = result.newCount;
            final int showActivity = result.showActivity;
            // Persists the server's show flag only when it differs from the cached setting.
            if (showActivity != LocalSettingsHolder.cachedAllowAppActivity) {
                LocalSettingsHolder.localSettings.setAllowAppActivity(showActivity);
            }
        } else if (errorCode == 105) {
            newCount = 0;
        }
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onNewCount(newCount);
            }
        }
        // try to schedule next refresh
        scheduleRefresh(success ? 1 : 2);
    }

    public void scheduleRefresh(int trigger) {
        final long now = System.currentTimeMillis();

        if (refreshing) {
            return;
        }
        long minIdleInterval = idleIntervalMs;
        long minRetryInterval = retryIntervalMs;
        // Floors of 60 s for idle and 30 s for retry apply whatever these fields are set to.
        if (minIdleInterval < 60 * 1000L) {
            minIdleInterval = 60 * 1000L;
        }
        if (minRetryInterval < 30 * 1000L) {
            minRetryInterval = 30 * 1000L;
        }
        // Drops any queued refreshTask so at most one is pending after this call.
        handler.removeCallbacks(refreshTask);

        boolean activeFlag = false;
        for (Listener lis : listeners) {
            if (lis != null && lis.isActive()) {
                activeFlag = true;
                break;
            }
        }
        // triggers 1 and 2 follow a finished request, 3 comes from the scheduled task
        if (!activeFlag && (trigger == 1 || trigger == 2 || trigger == 3)) {
            return;
        }
        boolean refreshNow;
        // With idle 30 min and retry 30 s, a last success 40 min ago and a last request 10 s ago
        // give refreshNow false, so refreshTask is posted in 30 s. A success 5 min ago instead
        // posts a full 30-minute wait when a listener is active, or stops polling when none is.
        if (now - lastRefreshTime > minIdleInterval) {
            refreshNow = now - lastRequestTime > minRetryInterval;
        } else {
            if (activeFlag) {
                handler.postDelayed(refreshTask, minIdleInterval);
            }
            return;
        }

        // Without network, active listeners get the retry wait; with none, polling stops.
        final boolean networkAvailable = NetworkUtils.isNetworkAvailable(appContext);
        if (!networkAvailable) {
            refreshNow = false;
            if (!activeFlag) {
                return;
            }
        }

        if (refreshNow) {
            if (Logger.debug()) {
                Logger.d("UpdateCounterHelper refreshNow", getClass().getSimpleName());
            }

            // Set before the thread starts, so further calls return early until handleResult
            // clears it.
            refreshing = true;
            requestId++;
            lastRequestTime = System.currentTimeMillis();

            final Request2<T, R> request = new Request2<>(requestId);
            // Sends the cursor of the last successful result, 0 before any.
            request.cursor = (T) Long.valueOf(((ActivityCounter) this).latestResult.latestCursor);

            new AbsApiThread("FeedCountHelperThread", ThreadPriority.LOW) {
                @Override
                public void run() {
                    boolean success = false;
                    try {
                        // An exception from doRequest is reported as a failure through message 11.
                        success = doRequest(request);
                    } catch (Exception e) {
                        // treated as a failed request
                    }
                    Message message = handler.obtainMessage(success ? 10 : 11); // 10: success, 11: failure
                    message.obj = request;
                    handler.sendMessage(message);
                }
            }.start();
        } else {
            handler.postDelayed(refreshTask, minRetryInterval);
        }
    }

    public abstract boolean doRequest(Request2<T, R> request);


    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            scheduleRefresh(3);
        }
    };

    @Override
    public void handleMsg(Message msg) {
        boolean success = false;
        switch (msg.what) {
            // Case 10 sets success and falls through into the handling shared with 11.
            case 10: // success
                success = true;
            case 11: // failure
                Object object = msg.obj;
                if (object != null) {
                    try {
                        // Any exception from handleResult is dropped here, so the rest of that
                        // call, including its scheduleRefresh, does not run.
                        handleResult(success, (Request2<T, R>) object);
                    } catch (Exception exception) {
                        // ignored
                    }
                }
            default:
                break;
        }
    }
}
