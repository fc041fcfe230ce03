/*
 * Forwards each call on a reflective proxy to a stored target object, and lets a hook registered
 * under the method's name act before and after that call. A non-null result from the before-hook
 * skips the target call. The after-hook sees whatever value exists and may replace it. Hook
 * failures are logged and swallowed, while a failing target call is rethrown only when isIgnorable
 * says no. targetSet must be true before any call reaches invoke.
 */
package app.proxy;

import com.bytedance.mira.log.MiraLogger;
import hook.core.InstallableHook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Forwards calls to the target object, running the hook registered for the method name
 * before and after the call. When no value results, a default value is returned for
 * primitive (or boxed primitive) return types.
 */
public abstract class AbsObjectProxy implements InvocationHandler, InstallableHook {
    /**
     * Static and keyed only by method name, so one hook applies to every instance and to all
     * overloads of that name.
     */
    public static HashMap<String, InvocationHook> hooks = new HashMap<>();

    public Object target;
    public boolean targetSet;
    /**
     * Lets a null result for a boxed return type, such as Integer, still produce a zero instead of
     * null.
     */
    public final static Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap<Class<?>, Class<?>>();

    static {
        wrapperToPrimitive.put(Boolean.class, Boolean.TYPE);
        wrapperToPrimitive.put(Byte.class, Byte.TYPE);
        wrapperToPrimitive.put(Character.class, Character.TYPE);
        wrapperToPrimitive.put(Short.class, Short.TYPE);
        wrapperToPrimitive.put(Integer.class, Integer.TYPE);
        wrapperToPrimitive.put(Long.class, Long.TYPE);
        wrapperToPrimitive.put(Double.class, Double.TYPE);
        wrapperToPrimitive.put(Float.class, Float.TYPE);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        if (!targetSet) {
            throw new IllegalStateException("setTarget must be invoked before this invoke");
        }
        // Lets reflection call methods of non-public target classes, which would otherwise throw
        // IllegalAccessException.
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        final String methodName = method.getName();
        final InvocationHook hook = hooks.get(methodName);
        Object invocation_value = null;
        if (null != hook) {
            try {
                MiraLogger.d("AbsObjectProxy", "<< " + method.getName());
                invocation_value = hook.beforeInvoke(target, method, args);
            } catch (Throwable thr) {
                MiraLogger.b("AbsObjectProxy", "<< failed.", thr);
            }
        }
        // Null from beforeInvoke means no replacement, so a hook cannot skip the target while
        // making the call return null.
        if (null == invocation_value) {
            try {
                MiraLogger.d("AbsObjectProxy", "invoke " + method.getName());
                invocation_value = method.invoke(target, args);
            } catch (Throwable thr) {
                // With the default isIgnorable, every target failure is logged and the value stays
                // null, which falls through to the defaults below.
                if (!isIgnorable(method)) {
                    throw new RuntimeException(thr);
                } else {
                    MiraLogger.b("AbsObjectProxy", "invoke failed.", thr);
                }
            }
        }
        if (null != hook) {
            try {
                MiraLogger.d("AbsObjectProxy", ">> " + method.getName());
                invocation_value = hook.afterInvoke(target, method, args, invocation_value);
            } catch (Throwable thr) {
                MiraLogger.b("AbsObjectProxy", ">> failed.", thr);
            }
        }

        if (null != invocation_value) {
            return invocation_value;
        } else {
            // For example, Integer maps to int and reaches the final branch, returning 0, while
            // String has no entry and returns null.
            Class<?> clazz = method.getReturnType();
            if (!clazz.isPrimitive()) {
                if (null == (clazz = wrapperToPrimitive.get(clazz)))
                    return null;
            }
            if (clazz == boolean.class) {
                return Boolean.FALSE;
            } else if (clazz == void.class) {
                // The proxy discards whatever invoke returns for a void method, so any non-null
                // object works here.
                return new Object();
            } else if (clazz == long.class) {
                return 0L;
            } else if (clazz == double.class) {
                return 0D;
            } else if (clazz == float.class) {
                return 0F;
            } else if (clazz == char.class) {
                return '\0';
            } else if (clazz == byte.class) {
                return (byte) 0;
            } else if (clazz == short.class) {
                return (short) 0;
            } else {
                // Only int reaches this branch, because every other primitive and void has its own
                // branch above.
                return 0;
            }
        }
    }

    /**
     * Returning false makes target failures for that method propagate wrapped in a
     * RuntimeException.
     */
    public boolean isIgnorable(Method m) {
        return true;
    }
}
