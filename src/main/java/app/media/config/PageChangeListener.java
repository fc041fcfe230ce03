/*
 * Callback given the bucket id when the shown page changes.
 */
package app.media.config;

public interface PageChangeListener {
    void onPageChanged(int bucketId);
}
