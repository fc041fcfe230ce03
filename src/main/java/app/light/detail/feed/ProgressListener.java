/*
 * Pager callbacks: one as the position changes, one once it settles.
 */
package app.light.detail.feed;

public interface ProgressListener {

    void onPagerPositionChanged(int position);

    void onPagerSettled(int position);
}
