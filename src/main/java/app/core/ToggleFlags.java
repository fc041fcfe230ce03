/*
 * Holds four process-wide boolean switches as AtomicBooleans, all starting false; reads and writes
 * go through the atomic objects themselves.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ToggleFlags {
    
    public static final ToggleFlags instance = new ToggleFlags();
    
    public volatile static AtomicBoolean initialized = new AtomicBoolean(false);
    public volatile static AtomicBoolean debugEnabled = new AtomicBoolean(false);
    public volatile static AtomicBoolean traceEnabled = new AtomicBoolean(false);
    public volatile static AtomicBoolean crashEnabled = new AtomicBoolean(false);
    
}
