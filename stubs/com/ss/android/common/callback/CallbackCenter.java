// Stand-in for the vendor's common SDK: callbacks registered per type and notified with arguments.
package com.ss.android.common.callback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackCenter {
    public static class TYPE {
        private final String name;

        public TYPE(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TYPE && ((TYPE) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static final Map<TYPE, List<SSCallback>> CALLBACKS = new ConcurrentHashMap<>();

    public static void addCallback(TYPE type, SSCallback callback) {
        if (type == null || callback == null) return;
        List<SSCallback> l = CALLBACKS.get(type);
        if (l == null) {
            l = new CopyOnWriteArrayList<>();
            CALLBACKS.put(type, l);
        }
        if (!l.contains(callback)) l.add(callback);
    }

    public static void removeCallback(TYPE type, SSCallback callback) {
        List<SSCallback> l = type == null ? null : CALLBACKS.get(type);
        if (l != null) l.remove(callback);
    }

    public static void notifyCallback(TYPE type, Object... args) {
        List<SSCallback> l = type == null ? null : CALLBACKS.get(type);
        if (l != null) for (SSCallback c : l) c.onCallback(args);
    }
}
