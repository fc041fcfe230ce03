/*
 * Fetches the response headers for a URL on the calling thread and passes them to a callback. It
 * reuses an entry from the shared ResponseCache when that entry has matching request headers and
 * is fresh and successful. Otherwise it runs a new head request and caches the entry only if it
 * succeeded. The callback gets the copied header map, or null when the URL is empty or no
 * connection was made.
 */
package app.download.cache;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import app.sdk.core.download.engine.network.FeedParamsProvider;
import app.sdk.core.task.callback.ResultCallback;

import java.util.List;
import java.util.Map;

public final class FetchTask implements Runnable {

    public final String url;
    /**
     * Cast to ResultCallback before use, so it must also implement that interface.
     */
    public final FeedParamsProvider callback;

    public FetchTask(String url, FeedParamsProvider callback) {
        this.url = url;
        this.callback = callback;
    }

    public void run() {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                ((ResultCallback) callback).onResult(null);
            }
        } else {
            CacheEntry entry = null;
            try {
                List<HttpHeader> requestHeaders = FeedViewModel.loadHeaders(0, null, null);
                ResponseCache responseCache = ResponseCache.SingletonHolder.INSTANCE;
                // takeEntry removes the entry from the map, so each cached entry serves a single
                // fetch.
                if (responseCache.hasValidEntry(url)) {
                    entry = responseCache.takeEntry(url, requestHeaders);
                }
                // Covers three cases: no entry, different request headers, or an entry that is
                // stale or failed.
                if (entry == null) {
                    entry = new CacheEntry(url, requestHeaders, 0);
                    entry.connect();
                    if (entry.success) {
                        synchronized (responseCache.entries) {
                            responseCache.entries.put(url, entry);
                        }
                    }
                }
                Map<String, String> headers = entry.headers;
                if (callback != null) {
                    ((ResultCallback) callback).onResult(headers);
                }
            } catch (Exception exception) {
                // Exceptions are only printed, so the callback is not called when the lookup or
                // connect throws.
                exception.printStackTrace();
            } finally {
                try {
                    if (entry != null) {
                        // cancel is called even on an entry that was just cached; its copied
                        // headers and status stay readable from the entry's fields.
                        entry.cancel();
                    }
                } catch (Throwable ignored) {

                }
            }
        }
    }

}
