/*
 * Sets a field by name on any object through reflection, searching the object's class and then
 * each superclass for a declared field. Found fields are made accessible and cached under a
 * class-and-name key in a shared map, and every access to the map synchronizes on it. If no class
 * in the chain declares the name, nothing is set and nothing is cached, so the search repeats on
 * the next call.
 */
package ui.support;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldReflector {

    public static Map<String, Field> fieldCache = new HashMap<>();

    public static void setField(Object target, String name, Object value) throws IllegalAccessException {
        Class<?> clazz = target.getClass();
        // The key includes the runtime class, so fields with the same name in different classes
        // get separate cache entries.
        String key = clazz.toString() + "#" + name;
        Field field;

        synchronized(fieldCache) {
            field = fieldCache.get(key);
        }

        if (field == null) {
            // getDeclaredField looks at one class only, so the loop climbs superclasses to reach
            // inherited private fields.
            while (clazz != null) {
                try {
                    field = clazz.getDeclaredField(name);
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }

                    synchronized(fieldCache) {
                        fieldCache.put(key, field);
                    }
                    break;
                } catch (NoSuchFieldException ignore) {
                }

                clazz = clazz.getSuperclass();
            }

        } else if (!field.isAccessible()) {
            field.setAccessible(true);
        }

        if(field != null) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            // A value of the wrong type makes Field.set throw IllegalArgumentException.
            field.set(target, value);
        }
    }
}
