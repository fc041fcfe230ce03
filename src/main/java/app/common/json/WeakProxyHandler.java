/*
 * Dynamic proxy handler that forwards each call to a weakly held target, so the proxy does not
 * keep the target alive. Once the target is collected, calls are dropped and return a default
 * value that matches the method's return type.
 */
package app.common.json;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class WeakProxyHandler<T> implements InvocationHandler {
    public WeakReference<T> target;

    public WeakProxyHandler(T target) {
        this.target = new WeakReference<T>(target);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        T target = this.target.get();
        // Numeric primitives and their boxes return zero, booleans return false, chars return
        // '\0', and void and every other type return null.
        if (target == null) {
            Class<?> returnType = method.getReturnType();
            if (returnType != null) {
                if (returnType == boolean.class || returnType == Boolean.class) {
                    return false;
                } else if (returnType == byte.class || returnType == Byte.class) {
                    return (byte) 0;
                } else if (returnType == char.class || returnType == Character.class) {
                    return '\0';
                } else if (returnType == short.class || returnType == Short.class) {
                    return (short) 0;
                } else if (returnType == int.class || returnType == Integer.class) {
                    return 0;
                } else if (returnType == long.class || returnType == Long.class) {
                    return 0L;
                } else if (returnType == float.class || returnType == Float.class) {
                    return 0.0F;
                } else if (returnType == double.class || returnType == Double.class) {
                    return 0.0;
                }
                return null;
            }
            return null;
        }
        // Exceptions thrown by the target come wrapped in InvocationTargetException from
        // method.invoke and are rethrown as they are.
        return method.invoke(target, args);
    }
}
