/*
 * Runs posted tasks on one background HandlerThread through a lazily created shared instance;
 * handleMsg is empty, so work arrives only as posted runnables.
 */
package d.a.a.push;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

public class PushWorker implements WeakHandler.IHandler {

    /**
     * Static, so the thread is created and started once and its looper is shared by every
     * instance.
     */
    public static HandlerThread workerThread;

    public static PushWorker instance;

    public final WeakHandler handler;

    public PushWorker() {
        if (workerThread == null) {
            workerThread = new HandlerThread("PushThreadHandler");
            workerThread.start();
        }
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // handler is bound to the worker thread.
        handler = new WeakHandler(workerThread.getLooper(), this);
    }

    public static PushWorker getInstance() {
        if (instance == null) {
            synchronized (PushWorker.class) {
                if (instance == null) {
                    instance = new PushWorker();
                }
            }
        }
        return instance;
    }

    public Looper getLooper() {
        return workerThread.getLooper();
    }

    public void postTask(Runnable runnable, long delay) {
        // A zero or negative delay queues the task to run as soon as the thread is free; for
        // example 500 runs it after 500 milliseconds.
        if (delay <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }

}
