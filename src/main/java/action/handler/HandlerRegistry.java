/*
 * Static registry of action handlers keyed by string, kept in insertion order in a LinkedHashMap,
 * next to a separate update cache.
 */
package action.handler;

import app.cache.UpdateItemCache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HandlerRegistry {
    
    public static final HandlerRegistry instance = null;
    
    public static final Map<String, ActionHandler> handlers = new LinkedHashMap<>();
    
    public static final UpdateItemCache<String, ActionHandler> handlerCache = new UpdateItemCache<>();

    public static void addActionHandler(String key, ActionHandler handler) {
        // Adding a key that is already present replaces its handler but keeps the key's original
        // position in iteration order.
        handlers.put(key, handler);
    }
    
}
