/*
 * Static map from names to weak references, whose get() yields null once the referent is
 * collected.
 */
package app.cynelix.setting;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 按名称保存弱引用的缓存。
 */
public final class ReferenceCache {

    public static final ReferenceCache instance = null;

    public static final HashMap<String, WeakReference<Object>> cache = new HashMap<>();

}
