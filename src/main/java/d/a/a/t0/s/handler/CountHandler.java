/*
 * Runs the sub-events of a "count" event a limited number of times by using the event's own count
 * field as a countdown that each handled call lowers by one.
 */
package d.a.a.t0.s.handler;

import android.view.View;

import androidx.annotation.NonNull;

import app.lorvetra.event.EventDispatcher;
import app.lorvetra.event.EventInfo;
import d.a.a.t0.s.callback.Callback2;

/**
 * Set the number of execution events.
 */
public class CountHandler<BizInfo> implements ActionHandler<BizInfo> {

    public EventDispatcher<BizInfo> delegate;

    public CountHandler(@NonNull EventDispatcher<BizInfo> eventDispatcher) {
        this.delegate = eventDispatcher;
    }

    @Override
    public boolean handle(BizInfo bizInfo, View rootView, EventInfo eventInfo, Callback2 callback) {
        if (null == rootView) {
            return false;
        }
        String event = eventInfo.event;
        if (!"count".equals(event)) {
            return false;
        }
        // A count of 0 still intercepts but dispatches nothing; with count 2, the first two calls
        // dispatch and the third only returns true.
        if (eventInfo.count == 0) {
            return true;
        }

        try {
            if (null != eventInfo.callees && eventInfo.callees.size() > 0) {
                for (int i = 0; i < eventInfo.callees.size(); ++i) {
                    EventInfo subEventInfo = eventInfo.callees.get(i);
                    if (null != subEventInfo) {
                        // Every sub-event gets the same callback; an exception stops the loop, yet
                        // the count below is still lowered.
                        delegate.dispatch(bizInfo, rootView, subEventInfo, subEventInfo.event, callback);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        eventInfo.count--;
        return true;
    }
}
