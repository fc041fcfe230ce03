package deps.core.mira.compat;

import java.lang.reflect.Field;

/** Reflection helpers of the plugin framework. */
public final class ReflectUtils {
    private ReflectUtils() {}

    /** Sets the named field (declared on target's class or a superclass), even when it is private. */
    public static void writeField(Object target, String name, Object value) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
