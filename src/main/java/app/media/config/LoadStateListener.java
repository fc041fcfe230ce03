/*
 * Callback for paging progress, given an offset and a more-pages flag, plus retry requests.
 */
package app.media.config;

public interface LoadStateListener {
    void onLoadStateChanged(int offset, boolean hasMore);
    void onRetry();
}
