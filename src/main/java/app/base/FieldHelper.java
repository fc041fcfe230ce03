package app.base;

import java.lang.reflect.Field;

/** Finds a field declared by a class or one of its superclasses. */
public class FieldHelper {
    /** The field, made accessible, or null when no class up the chain declares it. */
    public static Field getDeclaredField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
