// Stand-in for the vendor utility library's reflection helper: reads a (private) field of an object,
// looking through its class and superclasses.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Field;

public class Reflect {
    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) throws Exception {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public <T> T get(String name, Class<T> type) throws Exception {
        return type.cast(get(name));
    }
}
