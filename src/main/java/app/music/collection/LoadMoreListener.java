/*
 * Single-method callback that an implementer answers by loading more items.
 */
package app.music.collection;

public interface LoadMoreListener {
    void loadMore();
}
