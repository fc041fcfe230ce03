// Stand-in for the vendor's message bus SDK: static shortcuts to the shared MessageBus.
package com.ss.android.messagebus;

public class BusProvider {
    public static void post(Object event) {
        MessageBus.getInstance().post(event);
    }

    public static void register(Object subscriber) {
        MessageBus.getInstance().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        MessageBus.getInstance().unregister(subscriber);
    }
}
