/*
 * Turns JSON into beans and beans into JSON by reflectively calling static methods on a per-class
 * helper. The helper comes either from adapterClasses or from the bean's name with "$NorteMexInfo"
 * appended. Parsing relies on adapterClasses, which loadAdapters fills once from JsonRegistry.
 * Serializing relies on objectCache, which is swapped for JsonRegistry's shared map on first use.
 * Lookup and invocation exceptions are printed and give null when parsing or the string "null"
 * when serializing.
 */
package nortemex;

import app.util2.StringLogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Converts beans to and from JSON through generated "$NorteMexInfo" classes, found by name or
 * through the adapter map.
 */
public class JsonConverter {
    /**
     * Serialization lookup keyed by class name, read only by toJson4.
     */
    public static Map<String, Object> objectCache = new ConcurrentHashMap<>();
    /**
     * Maps a bean class to its helper class; adapters fill it in loadAdapters and both parse
     * methods read it.
     */
    public static Map<Class<?>, Class<?>> adapterClasses = new ConcurrentHashMap<>();
    public static List<NorteMexAdapter> adapters = new CopyOnWriteArrayList<>();
    /**
     * One-shot flags for the swaps in loadAdapters and toJson4; each is cleared after its swap
     * runs.
     */
    public static volatile boolean pendingLoad = true;
    public static volatile boolean pendingCache = true;

    @Deprecated
    public static <T> T parseObject(Class<T> clazz, JSONObject jsonObject) {
        Object result = null;
        loadAdapters();
        // A registered helper takes precedence; the name-based lookup is only the fallback.
        Class<?> cls = adapterClasses.get(clazz);
        if (cls == null) {
            // For example, a.b.User maps to "a.b.User$NorteMexInfo", a nested class named
            // NorteMexInfo.
            String adapterClassName = StringLogUtils.concatStrings(clazz.getPackage().getName() + "." + clazz.getSimpleName(), "$NorteMexInfo");
            try {
                cls = Class.forName(adapterClassName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (cls != null) {
            try {
                // The helper must expose a public fromJSONObject(JSONObject); it is invoked with a
                // null receiver, so it has to be static.
                Method method = cls.getMethod("fromJSONObject", JSONObject.class);
                result = method.invoke(null, jsonObject);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Any lookup or invocation failure leaves result null, so null is returned.
        return clazz.cast(result);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        Object result = null;
        // A null string returns null without loading adapters.
        if(json!=null){
            loadAdapters();
            Class<?> cls = adapterClasses.get(clazz);
            if (cls == null) {
                String adapterClassName = StringLogUtils.concatStrings(clazz.getPackage().getName() + "." + clazz.getSimpleName(), "$NorteMexInfo");
                try {
                    cls = Class.forName(adapterClassName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (cls != null) {
                try {
                    // Same lookup as parseObject, but the helper method is fromJsonReader, which
                    // takes the raw JSON string.
                    Method method = cls.getMethod("fromJsonReader", String.class);
                    result = method.invoke(null, json);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return clazz.cast(result);
    }

    /**
     * Takes over the shared adapter list once and lets each adapter register its classes.
     */
    public static void loadAdapters() {
        // Runs only while pendingLoad is set and the list is still empty; if adapters were added
        // to this list directly, no swap or registration happens. Registration is not repeated, so
        // adapters must be in the shared list before the first parse.
        if(pendingLoad&&adapters.isEmpty()) {
            // From here on, this field and JsonRegistry.sharedAdapters refer to the same list
            // object.
            JsonConverter.adapters = JsonRegistry.sharedAdapters;
            for (int i = 0; i < JsonConverter.adapters.size(); i++) {
                JsonConverter.adapters.get(i).collectorNorteMexMap(adapterClasses);
            }
            pendingLoad=false;
        }
    }

    public static String toJson4(Object obj) {
        // Returned for a null object and whenever lookup or invocation fails.
        String json="null";
        if(obj==null){
            return json;
        }
        // Same one-shot swap as in loadAdapters: entries put into objectCache beforehand keep the
        // local map in use.
        if(pendingCache&&objectCache.isEmpty()){
            JsonConverter.objectCache=JsonRegistry.sharedCache;
            pendingCache=false;
        }
        // Keyed by fully qualified class name; an entry that is not a NorteMexAdapter also yields
        // "null".
        Object adapter = objectCache.get(obj.getClass().getName());
        if (adapter instanceof NorteMexAdapter) {
            json = ((NorteMexAdapter) adapter).toJson(obj);
        } else if (adapter == null) {
            String adapterClassName = StringLogUtils.concatStrings(obj.getClass().getPackage().getName() + "." + obj.getClass().getSimpleName(), "$NorteMexInfo");
            try {
                Class<?> cls = Class.forName(adapterClassName);
                // With no cached entry, the helper's static toNorteMex builds the result; its
                // parameter type must be the object's exact runtime class, and the JSON is the
                // toString of what it returns.
                Method method = cls.getMethod("toNorteMex", obj.getClass());
                json = method.invoke(null, obj).toString();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
