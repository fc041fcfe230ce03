/*
 * Computes a value through a supplier wherever run() is invoked, then delivers it to a callback on
 * the main thread. run() stores the value in the result field and posts a message carrying this
 * instance to a WeakHandler bound to the main looper. handleMsg then reads the result back from
 * that message's task. Unlike BackgroundTask, exceptions from the supplier or the callback are not
 * caught here.
 */
package valbera.core.async;

import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

import java.util.concurrent.ExecutorService;

public class AsyncLoader<T>  implements Runnable, WeakHandler.IHandler{
    
    public static final int WHAT_KEY_GET_THREAD = 100002;
    public static ExecutorService executor;
    public ValueSupplier<T> supplier = null;
    public ResultCallback<T> callback = null;
    public T result;
    public WeakHandler handler = null;
    
    
    public AsyncLoader(ValueSupplier supplier, ResultCallback callback) {
        this.supplier = supplier;
        this.callback = callback;
        handler = new WeakHandler(Looper.getMainLooper(), this);
    }
    
    
    @Override
    public void handleMsg(Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof AsyncLoader)) {
            return;
        }
        AsyncLoader task = (AsyncLoader) obj;
        switch (msg.what) {
            case WHAT_KEY_GET_THREAD:
                ResultCallback cb = task.callback;
                if (cb != null) {
                    cb.onResult(task.result);
                }
                break;
            default:
                break;
        }
    }
    
    
    @Override
    public void run() {
        if (supplier != null) {
            result = (T) supplier.supply();
        } else {
            // With no supplier the result is null but the message is still posted, so the callback
            // still fires, with null.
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
