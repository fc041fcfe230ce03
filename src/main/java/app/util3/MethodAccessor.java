package app.util3;

import java.lang.reflect.Method;

/**
 * Calls methods by name through reflection, searching the class and its superclasses and
 * ignoring access. Failures give null.
 */
public final class MethodAccessor {
    private MethodAccessor() {}

    private static Method find(Class<?> clazz, String name, Class<?>[] types, Object[] args) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.getName().equals(name) || m.getParameterTypes().length != args.length) continue;
                if (types != null && !java.util.Arrays.equals(types, m.getParameterTypes())) continue;
                m.setAccessible(true);
                return m;
            }
        }
        return null;
    }

    public static Object invokeMethodWithTypes(Object obj, String name, Object[] args, Class<?>[] types) {
        if (obj == null) return null;
        Object[] a = args == null ? new Object[0] : args;
        try {
            Method m = find(obj.getClass(), name, types, a);
            return m == null ? null : m.invoke(obj, a);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeMethod(Object obj, String name, Object... args) {
        return invokeMethodWithTypes(obj, name, args, null);
    }

    public static Object callMethod(Object obj, String name) {
        return invokeMethodWithTypes(obj, name, null, null);
    }
}
