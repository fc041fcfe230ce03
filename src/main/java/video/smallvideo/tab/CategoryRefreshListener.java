/*
 * Told when the category list refreshes, whether it changed, and whether the data came from cache.
 */
package video.smallvideo.tab;

public interface CategoryRefreshListener {
    void onCategoryListRefreshed(boolean changed, boolean isCachedData);
}
