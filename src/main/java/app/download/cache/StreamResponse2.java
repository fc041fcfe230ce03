/*
 * Wraps one HTTP connection for a URL and chunk index, opened on demand through the download
 * component's default HTTP service, and passes header, status, release and cancel calls through to
 * it. connect opens the connection and its input stream under lock and wakes waiters when done.
 * Before that, the pass-through methods return null or 0. isSuccessful and isFresh let a caller
 * decide whether an opened response can be reused.
 */
package app.download.cache;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import app.sdk.core.download.engine.http.DefaultHttpService;
import app.sdk.core.download.engine.network.HttpResponse;
import app.sdk.core.download.engine.network.HttpService;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StreamResponse2 implements HttpResponse {

    public final String url;
    public final List<HttpHeader> headers;
    public final int chunkIndex;

    public boolean connecting;
    /**
     * Set only when a connection opens; otherwise it stays 0, so isFresh measures age from the
     * epoch.
     */
    public long timestamp;

    public HttpResponse connection;
    public final Object lock = new Object();
    /**
     * Obtained once during connect; getInputStream returns this same stream on every call.
     */
    public InputStream stream;


    public StreamResponse2(int chunkIndex, String url, List headers) {
        this.chunkIndex = chunkIndex;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public String getHeader(String name) {
        if (this.connection != null) {
            return this.connection.getHeader(name);
        }
        return null;
    }

    @Override
    public void release() {
        if (this.connection != null) {
            this.connection.release();
        }
    }

    @Override
    public int getResponseCode() throws IOException {
        if (this.connection != null) {
            return this.connection.getResponseCode();
        }
        return 0;
    }

    @Override
    public void cancel() {
        if (this.connection != null) {
            this.connection.cancel();
        }
    }

    public void connect() throws IOException, BaseException {
        // A non-null connection means an earlier connect opened it, so the request is not
        // repeated; a failed attempt leaves it null, and connect can run again.
        if (this.connection != null) {
            return;
        }
        // The whole open holds lock, so any thread that synchronizes on lock blocks until connect
        // finishes.
        synchronized (lock) {
            try {
                connecting = true;
                HttpService httpService = DownloadComponentManager.getDefaultHttpService();
                // The cast reaches openConnection with a chunk index; any other HttpService
                // implementation makes it throw ClassCastException.
                connection = httpService != null ? ((DefaultHttpService) httpService).openConnection(chunkIndex, url, headers) : null;
                if (connection != null) {
                    timestamp = System.currentTimeMillis();
                    stream = connection.getInputStream();
                }
            } finally {
                // Cleared in finally, so a failed open still wakes waiters.
                connecting = false;
                lock.notifyAll();
            }
        }
    }

    /**
     * A failure to read the status is printed and reported as unsuccessful; only a 2xx code gives
     * true.
     */
    public boolean isSuccessful() {
        boolean valid = false;
        try {
            if (connection != null) {
                int statusCode = connection.getResponseCode();
                valid = statusCode >= 200 && statusCode < 300;
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return valid;
    }

    public boolean isFresh() {
        // Freshness uses FeedViewModel.delayMillis, while CacheEntry uses cacheTimeout.
        return System.currentTimeMillis() - timestamp < FeedViewModel.delayMillis;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Returns null until a connect has opened a stream.
        if (stream != null)
            return stream;
        return null;
    }

}
