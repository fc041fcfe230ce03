/*
 * Routes one event through three stages: a chain of action handlers, a tag lookup on JsViewBridge
 * root views, and then either an "onclick" message to the page's handler or a walk over the
 * listener executors. Any chain handler that returns true ends dispatch at once. The listener walk
 * is recursive: each index runs only after the previous listener declines or, for animations,
 * after its callback reports success. Because of this, the outcome can reach the caller's
 * Callback2 after dispatch has already returned.
 */
package app.lorvetra.event;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ss.android.messagebus.MessageBus;

import app.detail.util.LorveTraUtils;
import app.player.views.ViewWrapper;
import app.lorvetra.page.PageContext;
import app.lorvetra.page.node.frame.FrameNode;
import d.a.a.t0.s.callback.Callback2;
import d.a.a.t0.s.handler.ActionHandler;
import d.a.a.t0.s.handler.CompositeHandler;
import d.a.a.t0.s.handler.CountHandler;
import d.a.a.t0.s.handler.DelayHandler;
import d.a.a.t0.s.handler.TriggerHandler;
import ui.skew.JsViewBridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class EventDispatcher<BizInfo> implements EventExecutor<BizInfo> {

    /**
     * Walked in index order by dispatchChain; it starts with only defaultExecutor.
     */
    public List<EventExecutor<BizInfo>> listeners = new CopyOnWriteArrayList<>();

    public EventExecutor<BizInfo> defaultExecutor = new CompositeEventExecutor<>();

    /**
     * The order in which handlers are added sets the order they are tried in: composite, trigger,
     * delay, count. Each handler is given this dispatcher.
     */
    public List<ActionHandler<BizInfo>> chain = new CopyOnWriteArrayList<>();

    public EventDispatcher() {
        listeners.add(defaultExecutor);
        chain.add(new CompositeHandler<BizInfo>(this));
        TriggerHandler<BizInfo> triggerHandler = new TriggerHandler<>(this);
        CountHandler<BizInfo> countHandler = new CountHandler<>(this);
        DelayHandler<BizInfo> delayHandler = new DelayHandler<>(this);
        chain.add(triggerHandler);
        chain.add(delayHandler);
        chain.add(countHandler);
    }

    @Override
    public boolean handleEvent(BizInfo bizInfo, View rootView, EventInfo eventInfo, String event) {
        return dispatch(bizInfo, rootView, eventInfo, event, null);
    }

    /**
     * Returns true when something took the event: a chain handler, an "onclick" with a target or
     * subscription, or the listener walk, which always counts as handled because its result
     * arrives through the callback. Returns false for a null eventInfo, or for an "onclick" with
     * neither targetId nor subscribe.
     */
    public boolean dispatch(BizInfo bizInfo, final View rootView, final EventInfo eventInfo, final String eventName, final Callback2 callback) {
        if (eventInfo == null) {
            return false;
        }

        if (chain != null) {
            for (ActionHandler<BizInfo> handler : chain) {
                if (handler != null && handler.handle(bizInfo, rootView, eventInfo, callback)) {
                    return true;
                }
            }
        }
        if (rootView instanceof JsViewBridge) {
            ViewWrapper view_helper = ((JsViewBridge) rootView).getViewHelper();
            if (view_helper != null) {
                // eventName must be non-null whenever the root is a JsViewBridge with a view
                // helper, because toLowerCase is called on it here.
                final String event = eventName.toLowerCase();
                JSONObject args = eventInfo.getParams();
                if (!TextUtils.isEmpty(event)) {
                    int pos = -1;
                    int length = 0;
                    // For "onclick", pos and length come from findLayoutTag as a two-element
                    // array. Any other result leaves pos at -1, so nothing is posted.
                    if ("onclick".toLowerCase().equals(event.toLowerCase())) {
                        int[] data = view_helper.findLayoutTag(view_helper.view, event);
                        if (data != null && data.length == 2) {
                            pos = data[0];
                            length = data[1];
                        }
                    } else {
                        if (!TextUtils.isEmpty(event)) {
                            // Other events read the position from the view tag keyed by the
                            // lower-cased name's hashCode. The length comes from a fixed tag key;
                            // if that tag is missing or not an Integer, the cast throws, the
                            // exception is swallowed, and length stays 0.
                            Object data = view_helper.view.getTag(event.toLowerCase().hashCode());
                            if (data != null) {
                                pos = (Integer) data;
                            }
                        }
                        length = 0;
                        try {
                            length = (Integer) view_helper.view.getTag(-1660);
                        } catch (Exception ignored) {
                        }
                    }
                    // A frame node is posted only when both a position (0 or more) and a positive
                    // length were found.
                    if (pos >= 0 && length > 0) {
                        FrameNode frameNode = new FrameNode();
                        if (args != null) {
                            args.toString();
                        }
                        MessageBus.getInstance().post(frameNode);
                    }
                }
            }
        }
        if ("onclick".equals(eventInfo.event)) {
            String targetId = eventInfo.targetId;
            String subscribe = eventInfo.subscribe;
            if (TextUtils.isEmpty(targetId) && TextUtils.isEmpty(subscribe)) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
            // targetId's hash becomes the message id whenever targetId is set; subscribe's hash is
            // used only when targetId is empty.
            int msg_what = TextUtils.isEmpty(targetId) ? subscribe.hashCode() : targetId.hashCode();
            PageContext page = LorveTraUtils.getLorveTraContext(rootView);
            if (page != null) {
                Message msg = new Message();
                msg.what = msg_what;
                msg.obj = eventInfo;
                // If no page context is found, no message is sent, but the event still counts as
                // handled.
                page.registry.messageHandler.sendMessage(msg);
            }
            if (callback != null) {
                callback.onFailure();
            }
            return true;
        }
        // The walk starts at listener 0 with previousSuccess set to false, so an empty listener
        // list reports onFailure.
        dispatchChain(0, bizInfo, rootView, eventInfo, eventName, callback,
                false);
        return true;
    }

    /**
     * Recursive walk. An index out of range ends the walk: the callback gets onSuccess when this
     * call was reached through recursion (previousSuccess true), and onFailure when the first call
     * already found no listener. Example: two listeners that both decline go 0 → 1 → 2 and report
     * onSuccess. A listener that handles the event synchronously stops the walk with onFailure.
     */
    public final void dispatchChain(final int index, final BizInfo bizInfo, final View rootView, final EventInfo eventInfo, final String eventName, final Callback2 callback, boolean previousSuccess) {
        Log.i("InternalEventDispatcher", "事件eventName == " + eventName);
        if (index < listeners.size() && index >= 0) {
            EventExecutor<BizInfo> handler = listeners.get(index);
            boolean handled = false;
            // For animations, the composite executor runs with a callback, and its boolean result
            // is ignored. The next listener starts only from onSuccess; onFailure ends the walk.
            if (handler instanceof CompositeEventExecutor && TextUtils.equals(eventInfo.event, "start_animation")) {
                ((CompositeEventExecutor<BizInfo>) handler).executeWithCallback(bizInfo, rootView, eventInfo, eventName, new Callback2() {
                    @Override
                    public void onSuccess() {
                        dispatchChain(index + 1, bizInfo, rootView, eventInfo, eventName, callback, true);
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
                handled = true;
            }
            if (!handled) {
                if (handler.handleEvent(bizInfo, rootView, eventInfo, eventName)) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } else {
                    dispatchChain(index + 1, bizInfo, rootView, eventInfo, eventName, callback, true);
                }
            }
        } else {
            if (callback != null) {
                if (previousSuccess) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        }
    }
}
