package app.template.loader.archive;

import android.util.LruCache;

public final class MemoryCache {
    
    public static final MemoryCache INSTANCE = new MemoryCache();
    
    /**
     * With sizeOf left at its default, this holds at most 64 entries and evicts the least recently
     * used first.
     */
    public static final LruCache<String, byte[]> lruCache = new LruCache<>(64);
    
}
