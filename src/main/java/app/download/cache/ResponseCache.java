/*
 * Process-wide cache of head-request results keyed by URL, with a second map for streamed
 * responses. hasValidEntry looks at an entry without removing it. takeEntry removes the entry and
 * returns it only if the request headers match and it is fresh and successful, waiting first if
 * its head request is still running. Entries it rejects are cancelled.
 */
package app.download.cache;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import app.sdk.core.download.engine.util.CommonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResponseCache {

    /**
     * Also sets the initial size of streams, read when the field initializers run, so changing it
     * later does not affect that map.
     */
    public int capacity = 3;

    public final Map<String, CacheEntry> entries = new HashMap<>();

    public final Map<String, StreamResponse2> streams = new LinkedHashMap<>(capacity);

    /**
     * INSTANCE is created once, by class initialization, on first access to this holder.
     */
    public static final class SingletonHolder {
        public static final ResponseCache INSTANCE = new ResponseCache();
    }

    private ResponseCache() {

    }

    public CacheEntry takeEntry(String url, List<HttpHeader> requestHeaders) {
        CacheEntry entry = null;
        synchronized (entries) {
            // The entry is removed before it is checked, so an entry that is handed back is no
            // longer visible to other callers.
            entry = entries.remove(url);
        }
        if (entry != null) {
            if (CommonUtils.sameHeaders(entry.requestHeaders, requestHeaders)) {
                try {
                    // Wait for a head request that is still running
                    synchronized (entry.lock) {
                        // The wait sits in an if, not a loop, so a wakeup before headers are set
                        // returns early; the later check then rejects the entry because success is
                        // still false.
                        if (entry.connecting && entry.headers == null) {
                            entry.lock.wait();
                        }
                    }
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
                if (entry.isFresh() && entry.success) {
                    return entry;
                }
            }
            // Cancelled whenever it is not returned, including when the request headers differ.
            try {
                entry.cancel();
            } catch (Throwable ignored) {

            }
        }
        return null;
    }

    public boolean hasValidEntry(String url) {
        boolean valid = false;
        CacheEntry entry;
        synchronized (entries) {
            entry = entries.get(url);
        }
        if (entry != null) {
            synchronized (entry.lock) {
                // An entry that is still connecting counts as valid, even though its request may
                // still fail.
                if (entry.connecting) {
                    valid = true;
                } else if (entry.isFresh() && entry.success) {
                    valid = true;
                }
            }
        }
        return valid;
    }

}
