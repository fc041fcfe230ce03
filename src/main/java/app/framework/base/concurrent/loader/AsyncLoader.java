package app.framework.base.concurrent.loader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs keyed loads on its own worker threads and hands each result to the callback on the main
 * thread. A key already waiting or running is not queued again; when more than maxWaiting loads
 * wait, the oldest waiting one is dropped. A load that throws gives onLoaded a null result.
 */
public class AsyncLoader<K, P1, P2, P3, R> {

    public interface BatchLoaderCallback<K, P1, P2, P3, R> {
        R doInBackground(K key, P1 param1, P2 param2);

        void onLoaded(K key, P1 param1, P2 param2, P3 param3, R result);
    }

    private final BatchLoaderCallback<K, P1, P2, P3, R> callback;
    private final Set<K> pending = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor;

    public AsyncLoader(int maxWaiting, int threads, BatchLoaderCallback<K, P1, P2, P3, R> callback) {
        this.callback = callback;
        executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(Math.max(1, maxWaiting)), (r, e) -> {
                    Runnable oldest = e.getQueue().poll();
                    if (oldest != null) {
                        done(((LoadTask) oldest).key);
                    }
                    e.getQueue().offer(r);
                });
    }

    public void loadData(K key, P1 param1, P2 param2, P3 param3) {
        synchronized (pending) {
            if (!pending.add(key)) {
                return;
            }
        }
        executor.execute(new LoadTask(key, param1, param2, param3));
    }

    private void done(K key) {
        synchronized (pending) {
            pending.remove(key);
        }
    }

    private class LoadTask implements Runnable {
        final K key;
        final P1 param1;
        final P2 param2;
        final P3 param3;

        LoadTask(K key, P1 param1, P2 param2, P3 param3) {
            this.key = key;
            this.param1 = param1;
            this.param2 = param2;
            this.param3 = param3;
        }

        @Override
        public void run() {
            R result = null;
            try {
                result = callback.doInBackground(key, param1, param2);
            } catch (Throwable t) {
                Log.e("AsyncLoader", "load " + key + " failed", t);
            }
            final R loaded = result;
            mainHandler.post(() -> {
                done(key);
                callback.onLoaded(key, param1, param2, param3, loaded);
            });
        }
    }
}
