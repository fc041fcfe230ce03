package lib.common.util.reflect.helper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads hidden fields and calls hidden methods by name, looking in the class and then its
 * superclasses. Arguments are matched by their runtime class, or by a TypedParam's declared type
 * (needed for a null argument).
 */
public class Reflector {

    public static class TypedParam<T> {
        public final Class<T> type;
        public final T value;

        public TypedParam(Class<T> type, T value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * The field's value, or null when no class declares it or it cannot be read.
     */
    public static Object readField(Object target, String name) {
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static Object invokeStatic(String className, String methodName, Object... args) throws Exception {
        return invoke(Class.forName(className), null, methodName, args);
    }

    public static Object invokeMethod(Object target, String methodName, Object... args) throws Exception {
        return invoke(target.getClass(), target, methodName, args);
    }

    private static Object invoke(Class<?> cls, Object target, String methodName, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof TypedParam) {
                types[i] = ((TypedParam<?>) args[i]).type;
                values[i] = ((TypedParam<?>) args[i]).value;
            } else {
                types[i] = args[i].getClass();
                values[i] = args[i];
            }
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(target, values);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + methodName);
    }
}
