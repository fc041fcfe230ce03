/*
 * Holds the result of one head request for a URL, so other threads can reuse its status code and a
 * fixed set of response headers. connect runs the request, then, under lock, copies the headers
 * and status, stamps the time and wakes any thread waiting on lock. Until the headers are filled,
 * getHeader falls back to the live connection. Callers decide whether to reuse the entry with
 * success and isFresh.
 */
package app.download.cache;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import app.sdk.core.download.engine.network.ConnectResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheEntry implements ConnectResult {

    // Response headers copied from the head request
    public static final ArrayList<String> RESPONSE_HEADERS = new ArrayList<>(6);

    static {
        RESPONSE_HEADERS.add("Content-Length");
        RESPONSE_HEADERS.add("Content-Range");
        RESPONSE_HEADERS.add("Transfer-Encoding");
        RESPONSE_HEADERS.add("Accept-Ranges");
        RESPONSE_HEADERS.add("Etag");
        RESPONSE_HEADERS.add("Content-Disposition");
    }

    public final String url;
    public List<HttpHeader> requestHeaders;
    public boolean connecting;
    public boolean success;
    public int statusCode;
    public long timestamp;

    /**
     * Stays null until connect gets a connection; getHeader and connect treat a non-null map as
     * already fetched.
     */
    public Map<String, String> headers = null;

    public ConnectResult connection;
    /**
     * Monitor that ResponseCache.takeEntry waits on until connect finishes.
     */
    public final Object lock = new Object();

    public CacheEntry(String url, List<HttpHeader> requestHeaders, long timestamp) {
        this.url = url;
        this.requestHeaders = requestHeaders;
    }

    @Override
    public String getHeader(String name) {
        if (headers != null) {
            return headers.get(name);
        } else {
            if (this.connection != null) {
                return this.connection.getHeader(name);
            }
            return null;
        }
    }

    @Override
    public int getResponseCode() throws IOException {
        return statusCode;
    }

    @Override
    public void cancel() {
        if (connection != null) {
            connection.cancel();
        }
    }

    /**
     * Returns at once when headers were already filled, so a second call does not repeat the
     * request.
     */
    public void connect() throws Exception {
        if (headers != null) {
            return;
        }
        try {
            connecting = true;
            connection = DownloadComponentManager.downloadWithHeadConnection(url, requestHeaders);
        } finally {
            // Store the result and wake up threads waiting on the lock
            synchronized (lock) {
                // Runs even when the head request throws, so connecting is always cleared and
                // waiters are always woken; with a null connection, headers stay null and success
                // stays false.
                try {
                    if (connection != null) {
                        headers = new HashMap<>();
                        copyHeaders(this.connection, headers);
                        statusCode = this.connection.getResponseCode();
                        timestamp = System.currentTimeMillis();
                        // Only 2xx counts: 206 is a success, but 304 is not.
                        success = statusCode >= 200 && statusCode < 300;
                    }
                } finally {
                    connecting = false;
                    lock.notifyAll();
                }
            }
        }
    }

    public boolean isFresh() {
        // An entry that was never filled keeps timestamp 0, so it is stale for any timeout shorter
        // than the current epoch time.
        return System.currentTimeMillis() - timestamp < FeedViewModel.cacheTimeout;
    }

    /**
     * Puts every listed name into dest, even when the connection returns no value for it; a null
     * src leaves dest unchanged.
     */
    public final void copyHeaders(ConnectResult src, Map<String, String> dest) {
        if (src != null) {
            for (String headerName : RESPONSE_HEADERS) {
                dest.put(headerName, src.getHeader(headerName));
            }
        }
    }
}
