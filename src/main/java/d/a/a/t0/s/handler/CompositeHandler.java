/*
 * Combines a list of sub-events into one action that reports a single outcome. handle accepts only
 * events whose name is in MODES, copies the non-null callees into a queue, and then either
 * dispatches them all at once for "group" or passes the queue to a run method. Each run method
 * dispatches one sub-event through the delegate and continues from inside the callback it hands
 * over. The queue therefore carries the remaining work between steps, and each next step waits
 * until the dispatcher reports on the previous one.
 */
package d.a.a.t0.s.handler;

import android.view.View;

import androidx.annotation.NonNull;

import app.lorvetra.event.EventDispatcher;
import app.lorvetra.event.EventInfo;
import d.a.a.t0.s.callback.Callback2;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs sub-events in "every", "some", "chain" or "group" mode.
 */
public class CompositeHandler<BizInfo> implements ActionHandler<BizInfo> {

    /**
     * Filled once by the static block; handle checks the event name against it.
     */
    public static final List<String> MODES = new ArrayList<>();
    public EventDispatcher<BizInfo> delegate;

    public CompositeHandler(@NonNull EventDispatcher<BizInfo> eventDispatcher) {
        this.delegate = eventDispatcher;
    }

    static {
        MODES.add("every");
        MODES.add("some");
        MODES.add("chain");
        MODES.add("group");
    }

    @Override
    public boolean handle(BizInfo bizInfo, View rootView, EventInfo eventInfo, Callback2 callback) {
        // false means the event is not intercepted; once the name is a known mode, true is
        // returned even when there are no sub-events.
        if (null == rootView) {
            return false;
        }
        String event = eventInfo.event;
        if (!MODES.contains(event)) {
            return false;
        }
        Queue<EventInfo> queue = new LinkedBlockingQueue<>();
        for (int i = 0; i < eventInfo.callees.size(); ++i) {
            EventInfo subEventInfo = eventInfo.callees.get(i);
            // Null entries are skipped because LinkedBlockingQueue.offer throws on null; order is
            // kept, so callees [a, null, b] queue a then b.
            if (null != subEventInfo) {
                queue.offer(subEventInfo);
            }
        }
        switch (event) {
            case "chain":
                runChain(bizInfo, rootView, queue, callback);
                break;
            case "some":
                runSome(bizInfo, rootView, queue, callback);
                break;
            case "group":
                {
                    while (!queue.isEmpty()) {
                        EventInfo subEventInfo = queue.poll();
                        // group passes no callback and reports success right after dispatching, so
                        // its outcome does not depend on how the sub-events end.
                        delegate.dispatch(bizInfo, rootView, subEventInfo, subEventInfo.event, null);
                    }
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
                break;
            case "every":
                runEvery(bizInfo, rootView, queue, callback);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Each event is executed only if the previous events were executed successfully.
     *
     * @param queue Sub-events
     */
    public final void runChain(BizInfo info, View rootView, Queue<EventInfo> queue, Callback2 callback) {
        // With an empty queue nothing is dispatched and the callback is not called.
        EventInfo eventInfo = queue.poll();
        if (null != eventInfo) {
            delegate.dispatch(info, rootView, eventInfo, eventInfo.event, new Callback2() {
                @Override
                public void onSuccess() {
                    // Only success moves on: in [a, b, c], a failure of b reports onFailure and c
                    // is never polled.
                    if (!queue.isEmpty()) {
                        runChain(info, rootView, queue, callback);
                    } else if (null != callback) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    if (null != callback) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Executes events until one of them succeeds.
     *
     * @param queue Sub-events
     */
    public final void runSome(BizInfo info, View rootView, Queue<EventInfo> queue,
                         Callback2 callback) {
        EventInfo eventInfo = queue.poll();
        if (null != eventInfo) {
            delegate.dispatch(info, rootView, eventInfo, eventInfo.event, new Callback2() {
                @Override
                public void onSuccess() {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }

                // Failure tries the next sub-event: if a fails and b succeeds in [a, b, c],
                // onSuccess is reported and c stays queued; onFailure comes only after the last
                // one fails.
                @Override
                public void onFailure() {
                    if (!queue.isEmpty()) {
                        runSome(info, rootView, queue, callback);
                    } else if (null != callback) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Executes all events in order, whatever their results.
     *
     * @param queue Sub-events
     */
    public final void runEvery(BizInfo info, View rootView, Queue<EventInfo> queue,
                          Callback2 callback) {
        EventInfo eventInfo = queue.poll();
        if (null != eventInfo) {
            delegate.dispatch(info, rootView, eventInfo, eventInfo.event, new Callback2() {
                @Override
                public void onSuccess() {
                    // Both outcomes continue, so the result reported is that of the last
                    // sub-event: a failing and then b succeeding ends in onSuccess.
                    if (!queue.isEmpty()) {
                        runEvery(info, rootView, queue, callback);
                    } else if (null != callback) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    if (!queue.isEmpty()) {
                        runEvery(info, rootView, queue, callback);
                    } else if (null != callback) {
                        callback.onFailure();
                    }
                }
            });
        }
    }
}
