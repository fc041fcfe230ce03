/*
 * Main-thread Handler that passes each message it handles to every registered listener, in list
 * order.
 */
package app.lorvetra.page;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageDispatcher extends Handler {

    /**
     * Walked by handleMessage; a listener that adds or removes entries during that walk can make
     * the iterator throw ConcurrentModificationException.
     */
    public List<MessageListener> listeners = new ArrayList<>();

    public MessageDispatcher() {
        // Bound to the main looper whatever thread constructs it.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        for (MessageListener listener : listeners) {
            listener.onMessage(msg);
        }
    }

    public  interface MessageListener {
        void onMessage(Message msg);
    }
}
