/*
 * Runs the sub-events of a "delay" event after the event's duration by posting them to a Handler
 * on the main looper. When the duration is not positive, it runs them right away.
 */
package d.a.a.t0.s.handler;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import app.lorvetra.event.EventDispatcher;
import app.lorvetra.event.EventInfo;
import d.a.a.t0.s.callback.Callback2;

/**
 * Delay execution of events.
 */
public class DelayHandler<BizInfo> implements ActionHandler<BizInfo> {

    public EventDispatcher<BizInfo> delegate;
    public Handler handler;

    public DelayHandler(@NonNull EventDispatcher<BizInfo> eventDispatcher) {
        this.delegate = eventDispatcher;
        // Bound to the main looper, so delayed sub-events run on the main thread whichever thread
        // calls handle.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean handle(BizInfo bizInfo, View rootView, EventInfo eventInfo, Callback2 callback) {
        if (null == rootView) {
            return false;
        }
        String event = eventInfo.event;
        if (!"delay".equals(event)) {
            return false;
        }
        long delay = eventInfo.duration;
        // postDelayed takes the duration in milliseconds; 0 or a negative value runs the children
        // at once on the calling thread. With a delay, handle returns true before any child has
        // run.
        if (delay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runChildren(bizInfo, rootView, eventInfo, callback);
                }
            }, delay);
        } else {
            runChildren(bizInfo, rootView, eventInfo, callback);
        }
        return true;
    }

    public final void runChildren(BizInfo info, View rootView, EventInfo eventInfo, Callback2 callback) {
        try {
            if (null != eventInfo.callees && eventInfo.callees.size() > 0) {
                for (int i = 0; i < eventInfo.callees.size(); ++i) {
                    EventInfo subEventInfo = eventInfo.callees.get(i);
                    if (null != subEventInfo) {
                        // All children share the one callback; an exception thrown by a dispatch
                        // is printed and skips the remaining children.
                        delegate.dispatch(info, rootView, subEventInfo, subEventInfo.event, callback);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
