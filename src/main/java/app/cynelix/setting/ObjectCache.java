/*
 * Keeps one static map from string names to weak references, shared by all callers.
 */
package app.cynelix.setting;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 按名称保存对象弱引用的缓存。
 */
public final class ObjectCache {

    public static final ObjectCache instance = null;

    public static final HashMap<String, WeakReference<Object>> cache = new HashMap<>();

}
