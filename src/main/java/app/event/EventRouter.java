/*
 * Caches one router per event name and EventFilter class, built on first request from interceptors
 * registered in pendingListeners. getOrCreate finds or creates the inner map for an event. Under
 * the class lock it then runs each matching interceptor into a fresh Collector and copies the
 * collected subscriber types and listener sets into a new router before caching it. The outer map
 * is synchronized and the inner maps are Hashtables, so lookups can run outside the lock while
 * creation stays serialized.
 */
package app.event;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.event.typed.binding.EventBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EventRouter {

    /**
     * Keyed by event name; each pair ties an interceptor to the filter class it serves. It must be
     * filled before getOrCreate is called for that name, because a missing entry yields null.
     */
    public static Map<String, List<Pair<Class<? extends EventFilter>, Interceptor2>>> pendingListeners = new HashMap<>();
    public static Map<String, Map<Class<? extends EventFilter>, EventRouter>> instances =
            Collections.synchronizedMap(new HashMap<>());
    public static EventOptions config;

    @NonNull
    public LinkedHashSet<Class<? extends EventSubscriber>> includedTypes;

    @NonNull
    public LinkedHashSet<Class<? extends EventSubscriber>> excludedTypes;

    public Class<? extends EventFilter> eventType;

    @Nullable
    public LinkedHashSet<Listener> listeners;

    @Nullable
    public HashMap<Class<? extends EventSubscriber>, LinkedHashSet<Listener>> listenersByType;

    @Nullable
    public HashSet<EventBinding> typedListeners;

public abstract static class Interceptor2 {
    public abstract void intercept(@NonNull Collector collector);
}
    /**
     * Throws NullPointerException while config is unset; otherwise it returns false.
     */
    public static boolean isEnabled() {
        Objects.requireNonNull(config);
        return false;
    }

    public static Context appContext;

    /**
 * a record for receiving Interceptor's attachments.
 * include functional targets, skipped targets, listeners.
 */
    public static class Collector {
        /** type targets */
        public LinkedHashSet<Class<? extends EventSubscriber>> includedTypes = new LinkedHashSet<>();
        public LinkedHashSet<Class<? extends EventSubscriber>> excludedTypes = new LinkedHashSet<>();

        /** registered listeners */
        public LinkedHashSet<Listener> listeners = new LinkedHashSet<>();
        public HashMap<Class<? extends EventSubscriber>, LinkedHashSet<Listener>> listenersByType
                = new HashMap<>();
        public HashSet<EventBinding> typedListeners = new HashSet<>();

        public <T extends EventFilter> Collector() {}
    }


    public static class EventOptions {}
    /**
     * Called with one EventSubscriber per call.
     */
    public interface Listener {
        void onEvent(EventSubscriber subscriber);
    }

    public static EventRouter getOrCreate(String event, Class<? extends EventFilter> eventType) {
        Map<Class<? extends EventFilter>, EventRouter> map = instances.get(event);
        if (map == null) {
            // The second lookup inside the lock keeps two threads from installing different inner
            // maps for the same event.
            synchronized (EventRouter.class) {
                map = instances.get(event);
                if (map == null) {
                    map = new Hashtable<>();
                    instances.put(event, map);
                }
            }
        }

        EventRouter routerCompat = map.get(eventType);
        if (routerCompat != null) return routerCompat;

        // Re-checks under the lock so interceptors run only once per event and filter pair.
        synchronized (EventRouter.class) {
            routerCompat = map.get(eventType);
            if (routerCompat != null) return routerCompat;
            Collector collector = new Collector();
            List<Pair<Class<? extends EventFilter>, Interceptor2>> pairs = pendingListeners.get(event);
            // Returns null without caching anything, so a later call tries again after listeners
            // are registered.
            if (pairs == null) return null;

            for (Pair<Class<? extends EventFilter>, Interceptor2> typed : pairs) {
                // Only interceptors registered for exactly this filter class contribute; a
                // subclass does not match.
                if (typed.first.equals(eventType)) {
                    typed.second.intercept(collector);
                }
            }

            // The router takes the collector's own set and map objects directly.
            routerCompat = new EventRouter(event, eventType, collector.includedTypes, collector.excludedTypes,
                    null);

            routerCompat.listeners = collector.listeners;
            routerCompat.listenersByType = collector.listenersByType;
            routerCompat.typedListeners = collector.typedListeners;
            map.put(eventType, routerCompat);
            return routerCompat;
        }
    }

    public EventRouter(String name, Class<? extends EventFilter> clazz,
                LinkedHashSet<Class<? extends EventSubscriber>> includedTypes,
                LinkedHashSet<Class<? extends EventSubscriber>> excludedTypes,
                                DefaultInterceptor interceptor) {
        eventType = clazz;
        this.includedTypes = includedTypes;
        this.excludedTypes = excludedTypes;
    }
}
