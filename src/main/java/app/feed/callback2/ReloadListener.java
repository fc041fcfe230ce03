/*
 * Single callback, with no arguments, for a request to reload.
 */
package app.feed.callback2;

public interface ReloadListener {
    void onReload();
}
