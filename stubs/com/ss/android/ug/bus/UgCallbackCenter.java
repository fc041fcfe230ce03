// Stand-in for the vendor's UG callback bus (com.ss.android.ug.bus): a(event) posts an event to the callbacks registered with b(type, callback).
package com.ss.android.ug.bus;

import java.util.ArrayList;
import java.util.List;

public final class UgCallbackCenter {
    /** A callback for events of type T. */
    public interface c<T> {
        void a(T event);
    }

    private static final List<Object[]> CALLBACKS = new ArrayList<>();

    private UgCallbackCenter() {}

    /** Registers callback for events of type; a null type takes every event it can accept. */
    public static synchronized <T> void b(Class<T> type, c<T> callback) {
        if (callback != null) CALLBACKS.add(new Object[] {type, callback});
    }

    @SuppressWarnings("unchecked")
    public static void a(Object event) {
        if (event == null) return;
        List<Object[]> callbacks;
        synchronized (UgCallbackCenter.class) {
            callbacks = new ArrayList<>(CALLBACKS);
        }
        for (Object[] entry : callbacks) {
            Class<?> type = (Class<?>) entry[0];
            if (type != null && !type.isInstance(event)) continue;
            try {
                ((c<Object>) entry[1]).a(event);
            } catch (ClassCastException ignored) {
                // an untyped callback that takes another event type
            }
        }
    }
}
