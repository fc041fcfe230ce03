package app.core.mira.reflect.utils;

import app.base.FieldHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Finds a field or method on a class or its superclasses, made accessible. */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = FieldHelper.getDeclaredField(clazz, name);
        if (field == null) {
            throw new NoSuchFieldException(name + " in " + clazz);
        }
        return field;
    }

    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name + " in " + clazz);
    }
}
