package app.util3;

import java.lang.reflect.Field;

/**
 * Field access by name for the plugin hooks: searches the class and its superclasses, ignores
 * access, and gives null (or does nothing) when the field is missing or access fails.
 */
public final class ReflectUtils2 {
    private ReflectUtils2() {}

    private static Field find(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static Object getField(Object obj, String name) {
        if (obj == null) return null;
        try {
            Field f = find(obj.getClass(), name);
            return f == null ? null : f.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object readField(Object obj, String name) {
        return getField(obj, name);
    }

    public static Object getStaticField(Class<?> clazz, String name) {
        try {
            Field f = find(clazz, name);
            return f == null ? null : f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setField(Object obj, String name, Object value) {
        if (obj == null) return;
        try {
            Field f = find(obj.getClass(), name);
            if (f != null) f.set(obj, value);
        } catch (Exception ignored) {
        }
    }
}
