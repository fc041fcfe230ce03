/*
 * Tries a fixed list of executors in order, native-module calls first and then view operations,
 * and stops at the first one that reports the event as handled. Only "start_animation" events sent
 * to the view executor carry the caller's callback; every other executor gets the plain
 * handleEvent call.
 */
package app.lorvetra.event;

import android.text.TextUtils;
import android.view.View;

import d.a.a.t0.s.callback.Callback2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompositeEventExecutor<BizInfo> implements EventExecutor<BizInfo> {

    /**
     * Copy-on-write list, so executors can be added or removed while executeWithCallback is
     * looping; each loop works on the snapshot taken when it started.
     */
    public List<EventExecutor<BizInfo>> executors = new CopyOnWriteArrayList<>();

    public CompositeEventExecutor() {
        executors.add(new NativeCallEventExecutor());
        executors.add(new ViewEventExecutor<BizInfo>());
    }

    @Override
    public boolean handleEvent(BizInfo extraInfo, View rootView, EventInfo eventInfo, String event) {
        return executeWithCallback(extraInfo, rootView, eventInfo, event, null);
    }

    /**
     * Returns true as soon as one executor returns true. Returns false for a null eventInfo or
     * when no executor handles the event. Null entries are skipped.
     */
    public boolean executeWithCallback(BizInfo extraInfo, View rootView, EventInfo eventInfo, String event, Callback2 callback) {
        if (eventInfo == null) {
            return false;
        }
        for (EventExecutor<BizInfo> executor : executors) {
            if (executor != null) {
                boolean handled;
                // Animation completion is asynchronous, so the callback goes only to the view
                // executor for this event, which reports onSuccess or onFailure later.
                if (executor instanceof ViewEventExecutor && TextUtils.equals(eventInfo.event, "start_animation")) {
                    ViewEventExecutor<BizInfo> viewEventExecutor = (ViewEventExecutor<BizInfo>) executor;
                    handled = viewEventExecutor.executeWithCallback(extraInfo, rootView, eventInfo, event, callback);
                } else {
                    handled = executor.handleEvent(extraInfo, rootView, eventInfo, event);
                }
                if (handled) {
                    return true;
                }
            }
        }
        return false;
    }
}
