/*
 * Wraps an object in a dynamic proxy that implements every interface of its class, its
 * superclasses and those interfaces' parents, while the proxy holds the object only through a
 * WeakReference. Each call on the proxy is forwarded to the object while it is still reachable;
 * once it has been collected, calls return zero, false or null instead. The proxy can only be cast
 * to interfaces, so callers must use the result through an interface type. Objects with no
 * interfaces, or any failure while building the proxy, get the original object back unchanged.
 */
package com.bytedance.article.common.utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

public final class WeakReferenceWrapper {

    public static <T> T wrap(T o) {
        if (o == null) {
            return null;
        }
        try {
            Class<?> cls = o.getClass();
            Class<?>[] interfaces = getInterfaces(cls);
            if (interfaces != null && interfaces.length > 0) {
                return (T)Proxy.newProxyInstance(cls.getClassLoader(), interfaces, new WeakInvocationHandler<T>(o));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return o;

    }

    public static Class<?>[] getInterfaces(Class<?> cls) {
        if (cls == null) {
            // A null class gives an empty array, which makes wrap return the object itself.
            return new Class[0];
        }
        Set<Class<?>> interfaces = new HashSet<>();
        getInterfaces(cls, interfaces);
        return interfaces.toArray(new Class[0]);
    }

    public static void getInterfaces(Class<?> cls, Set<Class<?>> interfaces) {
        // Walks the class chain up to Object and recurses into each interface the first time it is
        // added, so superinterfaces are collected too; add returning false stops repeats, so an
        // interface shared by several paths is visited once.
        while (cls != null && cls != Object.class) {
            Class<?>[] clsInterfaces = cls.getInterfaces();
            if (clsInterfaces != null && clsInterfaces.length > 0) {
                for (Class<?> clsInterface : clsInterfaces) {
                    if (interfaces.add(clsInterface)) {
                        //找到新的接口继续遍历父接口
                        getInterfaces(clsInterface, interfaces);
                    }
                }
            }
            cls = cls.getSuperclass();
        }
    }

    public static class WeakInvocationHandler<T> implements InvocationHandler {

        /**
         * The proxy's only link to the target, so the proxy does not keep the target alive.
         */
        public WeakReference<T> reference;

        public WeakInvocationHandler(T o) {
            this.reference = new WeakReference<>(o);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            T object = reference.get();
            if (object == null) {
                //如果object已经被回收，则返回对应类型的默认值

                Class<?> returnType = method.getReturnType();
                // Defaults for a collected target: primitive and boxed numeric types get zero of
                // that type, boolean gets false, and void and every other type get null.
                if (returnType == null) {
                    return null;
                }
                if (returnType == boolean.class || returnType == Boolean.class) {
                    return false;
                }
                if (returnType == byte.class || returnType == Byte.class) {
                    return (byte)0;
                }
                if (returnType == char.class || returnType == Character.class) {
                    return (char)0;
                }
                if (returnType == short.class || returnType == Short.class) {
                    return (short)0;
                }
                if (returnType == int.class || returnType == Integer.class) {
                    return 0;
                }
                if (returnType == long.class || returnType == Long.class) {
                    return (long)0;
                }
                if (returnType == float.class || returnType == Float.class) {
                    return 0f;
                }
                if (returnType == double.class || returnType == Double.class) {
                    return 0d;
                }
                return null;
            }
            // An equals call that compares the proxy with itself returns true without reaching the
            // target; equals with any other argument is forwarded.
            if ("equals".equals(method.getName()) && args != null && args.length == 1
                    && method.getParameterTypes()[0] == Object.class && args[0] == proxy) {
                return true;
            }
            // A target exception arrives wrapped in InvocationTargetException, and the proxy
            // rethrows the original exception.
            try {
                return method.invoke(object, args);
            } catch (InvocationTargetException e) {
                // If the exception has no cause, the InvocationTargetException itself is thrown.
                throw e.getCause() != null ? e.getCause() : e;
            }
        }
    }
}
