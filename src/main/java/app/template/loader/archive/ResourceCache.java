/*
 * Two static concurrent maps keyed by string, one caching byte arrays and one caching strings,
 * usable from several threads without outside locking.
 */
package app.template.loader.archive;

import java.util.concurrent.ConcurrentHashMap;

public final class ResourceCache {

    public static final ResourceCache INSTANCE = new ResourceCache();

    public static ConcurrentHashMap<String, byte[]> byteCache = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();

}
