/*
 * Keeps a process-wide registry of observers per interface and fans interface calls out to them.
 * register stores each observer as a weak reference under the interface's class name, and
 * getObserverList turns the live references into a fresh list. getCallBackInterface wraps that
 * list in a dynamic proxy, so one call on the proxy reaches every observer. unRegister and
 * unRegisterByInterface remove entries by identity. All access to the shared map is serialized on
 * the map itself.
 */
package com.bytedance.frameworks.runtime.decouplingframework;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 观察者管理类
 */
public class ObserverManager {

  /**
   * Keyed by Class.getName(), so classes with the same name from different loaders share one list.
   * The references are weak, so the registry never keeps an observer alive and callers must hold
   * their own strong reference.
   */
  private static HashMap<String, LinkedList<WeakReference<?>>> gObservers = new HashMap<>();

    /**
     * Returns a proxy that forwards every call to all observers currently registered for the interface.
     */
    @SuppressWarnings("all")
    public static <T> T getCallBackInterface(final Class<T> clazz) {
        // The observer list is fetched on every call, so observers registered after the proxy was
        // made are reached too. Every interface call returns null, so interface methods must return
        // void or an object type; equals, hashCode and toString are answered by the proxy itself.
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    String name = method.getName();
                    if ("equals".equals(name)) {
                        // Equality is identity only, so two proxies for the same interface are
                        // never equal.
                        return proxy == args[0];
                    }
                    if ("hashCode".equals(name)) {
                        return System.identityHashCode(proxy);
                    }
                    // For an interface named a.B this yields something like "a.B@1b6d3586".
                    return clazz.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                }
                // The snapshot is built under the lock and iterated outside it, so observers may
                // register or unregister during dispatch without disturbing this loop.
                List<T> observerList = getObserverList(clazz);
                if (observerList == null) {
                    return null;
                }

                for (T observer : observerList) {
                    // If one observer throws, the exception arrives wrapped in
                    // InvocationTargetException and the loop stops, so later observers are
                    // skipped.
                    method.invoke(observer, args);
                }
                return null;
            }
        };
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, handler);
    }

    @SuppressWarnings("all")
    public static <T> List<T> getObserverList(Class<T> clazz) {
        synchronized (gObservers) {
            if (gObservers == null) {
                return null;
            }

            // An unknown interface yields an empty list rather than null, so the proxy simply
            // calls nobody.
            List list = gObservers.get(clazz.getName());
            List<T> ret = new LinkedList<>();
            if (list == null || list.size() <= 0) {
                return ret;
            }

            for (WeakReference<?> wr : (List<WeakReference<?>>) list) {
                // References cleared by the garbage collector are skipped here but stay stored in
                // the map.
                T observer = (T) wr.get();
                if (observer != null) {
                    ret.add(observer);
                }
            }
            return ret;
        }
    }

    /**
     * No duplicate check is made: registering the same observer twice stores two references, and
     * each proxy call then reaches it twice.
     */
    public static <T, K extends T> void register(Class<T> clazz, K observer) {
        if (observer == null || clazz == null) {
            return;
        }

        synchronized (gObservers) {
            if (gObservers == null) {
                gObservers = new HashMap<>();
            }

            String name = clazz.getName();
            LinkedList<WeakReference<?>> list = gObservers.get(name);
            if (list == null) {
                list = new LinkedList<>();
                gObservers.put(name, list);
            }

            WeakReference<K> wr = new WeakReference<>(observer);
            list.add(wr);
        }
    }

    @SuppressWarnings("all")
    public static void unRegister(Object observer) {
        if (observer == null) {
            return;
        }

        synchronized (gObservers) {
            if (gObservers == null) {
                return;
            }

            Collection<LinkedList<WeakReference<?>>> values = gObservers.values();

            for (List<WeakReference<?>> list : values) {
                if (list == null) {
                    return;
                }
                Iterator<WeakReference<?>> weakReferenceIterator = list.iterator();
                while (weakReferenceIterator.hasNext()) {
                    WeakReference<?> weakReference = weakReferenceIterator.next();
                    if (weakReference.get() == observer) {
                        // Removes every matching entry, including duplicates from repeated
                        // register calls.
                        weakReferenceIterator.remove();
                    }
                }
            }
        }
    }

    @SuppressWarnings("all")
    public static <T, K extends T> void unRegisterByInterface(Class<T> clazz, K observer) {
        if (observer == null || clazz == null) {
            return;
        }

        synchronized (gObservers) {
            if (gObservers == null) {
                return;
            }

            String name = clazz.getName();
            List<WeakReference<?>> list = gObservers.get(name);
            if (list == null) {
                return;
            }

            Iterator<WeakReference<?>> weakReferenceIterator = list.iterator();
            while (weakReferenceIterator.hasNext()) {
                WeakReference<?> weakReference = weakReferenceIterator.next();
                if (weakReference.get() == observer) {
                    weakReferenceIterator.remove();
                }
            }
        }
    }

}
