/*
 * Dispatches messages on the given Looper to a listener held only through a weak reference, so the
 * handler does not keep it reachable. Messages are dropped once the listener is collected, and
 * null messages are ignored.
 */
package app.player.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler2 extends Handler {
    public interface MessageListener {
        void handleMsg(Message msg);
    }

    public WeakReference<MessageListener> mReference;

    public WeakHandler2(Looper looper, MessageListener r) {
        super(looper);
        mReference = new WeakReference<MessageListener>(r);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener r = mReference.get();
        if (r != null && msg != null) {
            r.handleMsg(msg);
        }
    }
}
