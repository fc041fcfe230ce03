/*
 * Computes a value on a background executor and delivers it to a callback on the main thread.
 * execute() builds a task and submits it. run() calls the supplier, stores the value in result,
 * and posts a message whose obj is this task to a WeakHandler on the main looper. handleMsg then
 * passes that result to the callback. A supplier exception becomes a null result and a callback
 * exception is swallowed, so neither escapes its thread.
 */
package valbera.core.async;

import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.core.thread.TTExecutor;
import com.bytedance.frameworks.core.thread.TTRunnable;

import java.util.concurrent.Executor;

public final class BackgroundTask<T> extends TTRunnable implements WeakHandler.IHandler {
    public static final int WHAT_KEY_GET_THREAD = 100001;
    public Executor executor;
    public ValueSupplier<T> supplier;
    public T result;
    public ResultCallback<T> callback;
    
    public WeakHandler handler;
    
    public BackgroundTask(ValueSupplier<T> supplier,
                          ResultCallback<T> callback,Executor backgroundExecutor) {
        this.supplier = supplier;
        this.callback = callback;
        handler = new WeakHandler(Looper.getMainLooper(), this);
        executor = backgroundExecutor;
    }
    
    public static <T> void execute(ValueSupplier<T> supplier,
                                   ResultCallback<T> callback) {
        BackgroundTask<T> task = new BackgroundTask<T>(supplier, callback,null);
    
        // The constructor call above passes a null executor, so this branch is taken and the task
        // goes to TTExecutor's executeDefaultTask.
        if (task.executor == null) {
            TTExecutor.getTTExecutor().executeDefaultTask(task);
        } else {
            task.executor.execute(task);
        }
    
    }
    
    
    @Override
    public void handleMsg(Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof BackgroundTask)) {
            return;
        }
        // The task is read from msg.obj rather than this, so delivery uses the result and callback
        // of the task that posted the message.
        BackgroundTask<T> task = (BackgroundTask<T>) obj;
        switch (msg.what) {
            case WHAT_KEY_GET_THREAD:
                ResultCallback<T> cb = task.callback;
                if (cb != null) {
                    try {
                        cb.onResult(task.result);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }
    
    
    @Override
    public void run() {
        if (supplier != null) {
            try {
                result = supplier.supply();
            } catch (Exception e) {
                result = null;
            }
        } else {
            result = null;
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = WHAT_KEY_GET_THREAD;
            msg.obj = this;
            handler.sendMessage(msg);
        }
    }
}
