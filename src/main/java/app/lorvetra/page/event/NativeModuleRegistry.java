package app.lorvetra.page.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.lorvetra.annotations.LorveTraNativeMethod;
import com.ss.android.lorvetra.annotations.LorveTraNativeModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class NativeModuleRegistry {

    public Map<String, NativeModule> modules = new HashMap<>();

    public NativeModuleRegistry() {
    }

    /**
     * Objects whose class lacks LorveTraNativeModule are ignored without error. A second module
     * with the same name replaces the first.
     */
    public void register(@NonNull Object instance) {
        Class<?> cls = instance.getClass();
        LorveTraNativeModule annotation = cls.getAnnotation(LorveTraNativeModule.class);
        if (null == annotation) {
            return;
        }
        modules.put(annotation.name(), new NativeModule(instance, cls));
    }

    public static class NativeModule {

        public Map<String, Method> methodCache = new HashMap<>();
        public Object              target;
        public Class<?>            targetClass;

        public NativeModule(@NonNull Object target, @NonNull Class<?> targetClass) {
            this.target = target;
            this.targetClass = targetClass;
        }

        /**
         * The cache is checked first. On a miss, only methods declared on the class itself are
         * scanned, not inherited ones. The first method whose LorveTraNativeMethod name matches is
         * cached. An unknown action does nothing and is scanned again on every call. The target
         * must take exactly one JSONArray parameter.
         */
        public void invoke(String action, @Nullable JSONArray data)
                throws InvocationTargetException, IllegalAccessException {
            Method method = methodCache.get(action);
            if (method != null) {
                method.invoke(target, data);
                return;
            }
            Method[] methods = targetClass.getDeclaredMethods();
            for (Method m : methods) {
                LorveTraNativeMethod markAnnotation = m.getAnnotation(LorveTraNativeMethod.class);
                if (markAnnotation == null) {
                    continue;
                }
                if (TextUtils.equals(action, markAnnotation.name())) {
                    methodCache.put(action, m);
                    m.invoke(target, data);
                    return;
                }
            }
        }
    }
}
