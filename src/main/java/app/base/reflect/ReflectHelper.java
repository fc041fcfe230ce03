package app.base.reflect;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Calls static methods by name, matching the arguments' types; found methods are cached. */
public class ReflectHelper {
    public static final Map<String, Method> cache = new ConcurrentHashMap<>();

    public static Object callStaticMethodOrThrow(Class<?> clazz, String name, Object[] args) throws Exception {
        String key = clazz.getName() + "#" + name + "#" + args.length;
        for (Object arg : args) {
            key += "#" + (arg == null ? "null" : arg.getClass().getName());
        }
        Method method = cache.get(key);
        if (method == null) {
            method = findMethod(clazz, name, args);
            method.setAccessible(true);
            cache.put(key, method);
        }
        return method.invoke(null, args);
    }

    private static Method findMethod(Class<?> clazz, String name, Object[] args) throws NoSuchMethodException {
        for (Method m : clazz.getDeclaredMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || types.length != args.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < types.length && match; i++) {
                match = args[i] == null ? !types[i].isPrimitive() : box(types[i]).isInstance(args[i]);
            }
            if (match) {
                return m;
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
