package app.push.settings;

import android.content.Context;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the one instance of a push settings interface: its generated implementation
 * (the interface name + "$$Impl"), built with the context when it takes one.
 */
public final class SettingsProvider {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private SettingsProvider() {}

    @SuppressWarnings("unchecked")
    public static synchronized <T> T obtain(Context context, Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                Class<?> impl = Class.forName(type.getName() + "$$Impl");
                try {
                    Constructor<?> withContext = impl.getConstructor(Context.class);
                    instance = withContext.newInstance(context);
                } catch (NoSuchMethodException e) {
                    instance = impl.getConstructor().newInstance();
                }
            } catch (Exception e) {
                throw new IllegalStateException("no settings implementation for " + type.getName(), e);
            }
            INSTANCES.put(type, instance);
        }
        return (T) instance;
    }

    public static <T> T get(Context context, Class<T> type) {
        return obtain(context, type);
    }
}
