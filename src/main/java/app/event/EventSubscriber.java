/*
 * Base for plugins attached to an EventHostImpl. Registrar.register adds a subscriber to the host
 * once per class, calls its attach hook, then copies enabled into initialized. addEventListener
 * stores listeners in per-event-type EventManager.b collections inside the host. It creates the
 * host's listener map lazily and adds the host to EventManager.a when that map is first made.
 */
package app.event;

import com.bytedance.webx.event.EventManager;

import app.event.context.EventHost;
import app.event.context.EventHostImpl;
import app.event.context.EventTarget;
import app.event.host.ContextProvider;
import app.event.listener.EventListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class EventSubscriber<T> implements EventTarget {
    public static Registrar registrar = new Registrar();
    public EventHost eventContext;
    public boolean enabled = true;
    // takes the value of enabled once attach() has run
    public boolean initialized;

    @SuppressWarnings("unchecked")
    public T getState() {
        // Unchecked cast of the host state to T; a mismatched state type fails with
        // ClassCastException where the caller uses the result.
        return (T) ((EventHostImpl) eventContext).state;
    }

    @SuppressWarnings("unchecked")
    public void addEventListener(String eventType, EventListener listener, @EventManager.PriorityRegion int priority) {
        EventHost eventContext = this.eventContext;
        // Without a host the listener is dropped silently.
        if (eventContext == null) {
            return;
        }
        EventHostImpl eventContextImpl = (EventHostImpl) eventContext;
        Map map = eventContextImpl.eventListeners;
        // Re-reads the map under the EventManager class lock so only one thread creates it and
        // registers the host.
        synchronized (EventManager.class) {
            map = eventContextImpl.eventListeners;
            if (map == null) {
                map = Collections.synchronizedMap(new HashMap<>());
                eventContextImpl.eventListeners = map;

                EventManager.a.add(eventContext);
            }
        }

        EventManager.b listenerList = (EventManager.b) map.get(eventType);
        if (listenerList == null) {
            listenerList = new EventManager.b<>();
            map.put(eventType, listenerList);
        }
        // A listener already present for this event type is skipped, even when a different
        // priority is given.
        if (listenerList.containsValue(listener)) {
            return;
        }

        synchronized (EventManager.class) {
            listenerList.a();
            // The key combines priority and id: priority 2 with id 7 gives 20007, so entries of
            // one priority stay in that priority's block of 10000 while ids below 10000 keep them
            // distinct.
            listenerList.put(priority * 10000 + listenerList.getId(), listener);
        }
    }

    /**
     * subclass should implement it to register events.
     */
    public abstract void attach(Registrar registrar);

    public static class Registrar {
        public void register(ContextProvider host, EventSubscriber subscriber) {
            EventHostImpl eventContext = host.getExtendableContext();
            Class<?> pluginClass = subscriber.getClass();
            // a subscriber class is added only once.
            if (eventContext.subscriberMap.containsKey(pluginClass)) {
                return;
            }
            eventContext.addSubscriber(pluginClass, subscriber);
            // attach runs after the subscriber is in the host's map, so it is already registered
            // while attach executes.
            subscriber.attach(registrar);
            // A subscriber disabled before registration is marked uninitialized even though it is
            // in the host map.
            subscriber.initialized = subscriber.enabled;
        }
    }

}
