/*
 * Looks up event listeners registered on an EventHost by walking the per-type TreeMap held in
 * EventHostImpl in ascending key order, skipping listeners whose subscriber is disabled.
 * getFirstListener starts at the lowest key and, if that listener is disabled, hands off to
 * findNextListener, which scans past a given listener to the next enabled one. Both cast the host
 * to EventHostImpl, so any other EventHost implementation raises ClassCastException. The file also
 * declares a weakly keyed synchronized set of hosts and a TreeMap subtype that counts ids.
 */
package com.bytedance.webx.event;

import android.util.Log;

import app.deeplink.DeepLinkUtils;
import app.event.EventRouter;
import app.event.EventSubscriber;
import app.core.event.host.EventHost;
import app.core.event.host.EventHostImpl;
import app.core.event.listener.EventListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class EventManager {
    /**
     * Hosts are weak keys, so an unreferenced host can leave the set without explicit removal;
     * single calls are synchronized, but iterating needs a lock on the set.
     */
    public static Set<EventHost> listeners = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>())
    );

    public static class IdSortedMap<K, V> extends TreeMap<K, V> {
        private int mId = -1;
        public void nextId() {
            // Pre-increments from -1, so the first call makes the id 0 and the call that would
            // make it 10000 throws an Error.
            if (++mId == 10000) {
                throw new Error("listener id > 999");
            }
        }

        public int getId() {
            return mId;
        }
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface PriorityRegion {
    }

    public static EventListener findNextListener(EventHost eventHost, EventListener listener, String type) {
        Map<String, TreeMap<Integer, EventListener>> map = ((EventHostImpl) eventHost).listenersByType;
        if (map == null) return null;
        TreeMap<Integer, EventListener> listenerMap = map.get(type);
        if (listenerMap == null) return null;
        int size = listenerMap.size();
        if (size <= 0) {
            return null;
        }
        Collection<EventListener> listeners = listenerMap.values();
        Iterator<EventListener> iterator = listeners.iterator();
        // The labeled block lets an inner scan that runs out of listeners break to the null return
        // below, apart from the path where the given listener is never found.
        main: {
            while (iterator.hasNext()) {
                EventListener next = iterator.next();
                // Matching is by identity and only later keys are considered: with keys 1, 2, 3,
                // the listener at 2 and key 3 disabled, the result is null.
                if (next == listener) {
                    // 从当前监听器之后查找第一个可用的监听器
                    while (iterator.hasNext()) {
                        EventListener nextNext = iterator.next();
                        EventSubscriber subscriber = nextNext.getSubscriber();
                        if (subscriber.enabled) {
                            EventRouter.isEnabled();
                            return nextNext;
                        } else {
                            EventRouter.isEnabled();
                        }
                    }
                    break main;
                }
            }

            EventRouter.isEnabled();
            return null;
        }

        EventRouter.isEnabled();
        return null;
    }

    public static EventListener getFirstListener(EventHost eventHost, String type) {
        // A null host logs a warning and returns null; findNextListener has no such guard.
        if (eventHost == null) {
            Log.w(DeepLinkUtils.addWebxPrefix("EventManager"), "context is null");
            return null;
        }
        Map<String, TreeMap<Integer, EventListener>> map = ((EventHostImpl) eventHost).listenersByType;
        if (map == null) return null;
        TreeMap<Integer, EventListener> listenerMap = map.get(type);
        if (listenerMap == null) return null;
        int size = listenerMap.size();
        if (size <= 0) {
            return null;
        }
        Map.Entry<Integer, EventListener> firstListenerEntry = listenerMap.firstEntry();
        EventListener firstListener = firstListenerEntry.getValue();
        EventSubscriber firstListenerSubscriber = firstListener.getSubscriber();
        // If the lowest-keyed listener is disabled, the search continues after it, so a null
        // result means no enabled listener follows it for this type.
        if (!firstListenerSubscriber.enabled) {
            EventRouter.isEnabled();
            firstListener = findNextListener(eventHost, firstListener, type);
        } else {
            EventRouter.isEnabled();
        }

        return firstListener;
    }
}
