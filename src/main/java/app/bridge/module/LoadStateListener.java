/*
 * Callback contract for a paged list footer: it reports whether more items can load and receives
 * retry clicks.
 */
package app.bridge.module;

public interface LoadStateListener {
    boolean canLoadMore();

    void onRetryClick();
}
