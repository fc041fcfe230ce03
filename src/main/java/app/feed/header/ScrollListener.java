/*
 * Two callbacks: ongoing scroll progress, and page changes that carry a user-origin flag.
 */
package app.feed.header;

/**
 * Feed 滚动状态回调。
 */
public interface ScrollListener {

    void onScrollProgress(float progress);

    void onPageChanged(int position, boolean fromUser);
}
