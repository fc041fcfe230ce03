// Stand-in for the vendor's message bus SDK: delivers posted events to the @Subscriber methods of registered objects.
package com.ss.android.messagebus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> sticky = new ConcurrentHashMap<>();
    private Handler handler;
    private ExecutorService async;

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void registerSticky(Object subscriber) {
        register(subscriber);
        for (Object event : sticky.values()) deliver(subscriber, event);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        if (event == null) return;
        for (Object s : subscribers) deliver(s, event);
    }

    public void postSticky(Object event) {
        if (event == null) return;
        sticky.put(event.getClass(), event);
        post(event);
    }

    public void removeStickyMessage(Class<?> type) {
        sticky.remove(type);
    }

    private void deliver(final Object target, final Object event) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method m : c.getDeclaredMethods()) {
                Subscriber ann = m.getAnnotation(Subscriber.class);
                if (ann == null || m.getParameterTypes().length != 1
                        || !m.getParameterTypes()[0].isInstance(event)) continue;
                Runnable call = () -> {
                    try {
                        m.setAccessible(true);
                        m.invoke(target, event);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                };
                if (ann.mode() == ThreadMode.UI && Looper.myLooper() != Looper.getMainLooper()) {
                    if (handler == null) handler = new Handler(Looper.getMainLooper());
                    handler.post(call);
                } else if (ann.mode() == ThreadMode.ASYNC) {
                    if (async == null) async = Executors.newCachedThreadPool();
                    async.execute(call);
                } else {
                    call.run();
                }
            }
        }
    }
}
