/*
 * Reacts to scrolling of the fragment's staggered grid feed. On each scroll-state change it
 * repairs span gaps near the top and drives the fragment's FPS monitor and tip view. When
 * scrolling settles, it preloads videos for the visible cells and evicts cached thumbnails the
 * adapter tracks. On each vertical scroll it triggers load more near the end, can start a one-time
 * search-text fetch, and reports slide direction to the main depend service. It reads and writes
 * several fragment fields directly, chiefly scrollState, feedAdapter and listView.
 */
package app.feed.tiktok2;

import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.eventlog.AppHelper;
import app.feed.settings.SmallVideoSettings;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ISmallVideoFeedService;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.feed.R;
import com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.tiktok.base.model.base.ImageUrl;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.ugc.detail.detail.model.UGCVideoCell;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedScrollListener extends RecyclerView.OnScrollListener {

    public final TiktokFeedFragment feed;

    /** Load more and the search-text fetch run from scrolling until the fetch is done once. */
    public Boolean enableFlag = Boolean.TRUE;
    /** Set once the user scrolled past the end with the search bar shown; the fetch then runs. */
    public boolean pendingFlag;
    /** Items left below the last visible row at the last load more. */
    public int adTipInterval;

    public FeedScrollListener(TiktokFeedFragment feed) {
        this.feed = feed;
    }

    /** The short-video tab shows its search bar (in the category page's top bar). */
    private static boolean isSearchBarShown() {
        return ServiceManager.getService(ISmallVideoFeedService.class).isSearchBarShow();
    }

    public void onScrollStateChanged(final RecyclerView rv, final int scrollState) {
        // A two-slot array assumes at most two spans, because findFirstVisibleItemPositions
        // rejects an array shorter than the span count.
        final StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) feed.listView.getLayoutManager();
        final int[] spanPositions = new int[2];
        lm.findFirstVisibleItemPositions(spanPositions);
        // invalidateSpanAssignments clears the item-to-span mapping and requests a layout. The
        // bounds check also skips the case where no position is found (-1).
        if(spanPositions[0] >=0 && spanPositions[0] <= 3){
            // resolve RecyclerView Gap
            lm.invalidateSpanAssignments();
        }
        // feed.scrollState keeps the last non-idle state here and is not reset on idle. The
        // thumbnail pass below relies on that to run once per settle.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            feed.scrollState = scrollState;
            feed.fpsMonitor.start();
            if (UIUtils.isViewVisible(feed.notifyView)) {
                feed.hideTipRunnable.run();
            }
        } else {
            feed.fpsMonitor.stop();
        }

        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            final ISmallVideoFeedService service = ServiceManager.getService(ISmallVideoFeedService.class);
            final boolean feedPreloadOpen = service.isFeedPreloadOpen();
            if (feedPreloadOpen) {
                service.checkStartDataLoader();
                final StaggeredGridLayoutManager mLayoutManager = (StaggeredGridLayoutManager) feed.listView.getLayoutManager();
                // Passing null makes the layout manager return a new array with one entry per
                // span.
                final int[] firstItemPositions = mLayoutManager.findFirstVisibleItemPositions(null);
                int minPosition = 0;
                if (firstItemPositions != null && firstItemPositions.length > 0) {
                    minPosition = firstItemPositions[0];
                }
                int maxPosition = 0;
                final int[] lastItemPositions = mLayoutManager.findLastVisibleItemPositions(null);
                // With two spans, the last visible item of the second span is used. Example: first
                // [4, 5] and last [10, 11] preload positions 4 through 11.
                if (mLayoutManager.getSpanCount() == 2) {
                    if (lastItemPositions != null && lastItemPositions.length > 1) {
                        maxPosition = lastItemPositions[1];
                    }
                } else {
                    if (lastItemPositions != null && lastItemPositions.length > 0) {
                        maxPosition = lastItemPositions[0];
                    }
                }

                // preload the videos of the visible items
                if (maxPosition > minPosition) {
                    // Pending preloads with the same argument 2 used below are stopped before the
                    // visible range is queued again.
                    service.stopAllPreLoadTask(2);
                    for (int i = minPosition; i <= maxPosition; i++) {
                        if (feed.feedAdapter != null) {
                            Object model = feed.feedAdapter.getItemData(i);
                            if (!(model instanceof UGCVideoCell)) {
                                model = null;
                            }
                            final UGCVideoCell ugcModel = (UGCVideoCell) model;
                            // The loop stops at the first item in the range that is not a
                            // UGCVideoCell, so later items in the range are not preloaded.
                            if (ugcModel == null) {
                                break;
                            } else {
                                service.preloadByUgcVideo(ugcModel.ugcVideoEntity, 2);
                            }
                        }
                    }

                }
            }
            final SmallVideoFeedSettings settings = SmallVideoSettings.INSTANCE.getFeedSettings();
            // With the memory-control switch off, the method returns here and tracked thumbnails
            // stay cached.
            if (!settings.getShortVideoMemoryControl().huoshanTabControl) {
                return;
            }
            // Thumbnail release runs only on OS versions at or above the SDK level given in
            // settings.
            if (Build.VERSION.SDK_INT >= settings.getShortVideoMemoryControl().buildSdkTabControl) {
                // release cached thumbnails of tracked cells once scrolling settles
                if (feed.feedAdapter != null && feed.feedAdapter.detachedThumbs.size() > 0 && feed.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    // Setting the state to idle means a second idle event without scrolling in
                    // between skips this pass.
                    feed.scrollState = scrollState;
                    final Iterator<Map.Entry<Uri, CellRef>> iterator = feed.feedAdapter.detachedThumbs.entrySet().iterator();
                    while (iterator.hasNext()) {
                        final Map.Entry<Uri, CellRef> entry = iterator.next();
                        final CellRef cellRef = entry.getValue();
                        UGCVideoEntity entity = null;
                        if (cellRef instanceof UGCVideoCell) {
                            entity = ((UGCVideoCell) cellRef).ugcVideoEntity;
                        }
                        // Entries skipped here stay in the map: the cell is not a UGC video, it
                        // has no raw data or thumbnails, or the adapter no longer holds it. Only
                        // cells still in the adapter get their thumbnail evicted and their entry
                        // removed.
                        if (entity == null) {
                            continue;
                        }
                        final UGCVideoEntity.UGCVideo raw_data = entity.raw_data;
                        if (raw_data == null) {
                            continue;
                        }
                        final List<ImageUrl> thumb_image_list = raw_data.thumb_image_list;
                        if(thumb_image_list == null || thumb_image_list.size() <= 0){
                            continue;
                        }
                        if (feed.feedAdapter.positionOf(cellRef) < 0) {
                            continue;
                        }
                        // Eviction is attempted only when the URI is in Fresco's bitmap memory
                        // cache. The entry is removed either way.
                        if (Fresco.getImagePipeline().isInBitmapMemoryCache(entry.getKey())) {
                            Fresco.getImagePipeline().evictFromMemoryCache(entry.getKey());
                        }
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Horizontal-only or zero movement does nothing, including the slide-status report.
        if (recyclerView == null || dy == 0) {
            return;
        }
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) feed.listView.getLayoutManager();
        int[] lastItemPositions = layoutManager.findLastVisibleItemPositions(null);
        if (lastItemPositions == null || lastItemPositions.length <= 0) {
            return;
        }
        // footCount is footers minus headers and is used to shift the last visible position.
        int footCount = feed.listView.getFooterViewsCount() - feed.listView.getHeaderViewsCount();

        // Example: 20 items, last visible 18 and footCount 1 give 20 − 17 = 3. That is at most 3,
        // so load more runs. An empty adapter never triggers it.
        boolean loadMore = feed.feedAdapter.getItemCount() > 0 && (feed.feedAdapter.getItemCount() - (lastItemPositions[0] - footCount)) <= 3;

        if (loadMore && enableFlag) {
            final int itemCount = feed.feedAdapter.getItemCount();
            // Example: 20 items, last visible 18 and 2 spans give 0. The result is clamped so it
            // never goes negative.
            adTipInterval = Math.max(itemCount - lastItemPositions[0] - layoutManager.getSpanCount(), 0);
            feed.loadMore();
            if (!pendingFlag && feed.isActive() && isSearchBarShown()) {
                // This branch fires only when the last visible position runs past the item count
                // by more than one. Example: 20 items, last 22 and footCount 0 give −2.
                // pendingFlag then makes the start report happen once.
                if (isSearchBarShown() && ((feed.feedAdapter.getItemCount() - (lastItemPositions[0] - footCount)) < -1)) {
                    pendingFlag = true;
                    app.eventlog.AppHelperVideoKt.reportUserStatStart(AppHelper.INSTANCE, feed.eventParams.mCategoryName);
                }
            }
            if (pendingFlag && isSearchBarShown()) {
                // The argument is 2 when the fragment is active and in a pull refresh, otherwise
                // 3. Clearing enableFlag stops both load more and this fetch from running again on
                // scroll.
                feed.fetchSearchText(feed.isActive() && feed.isPullRefresh ? 2 : 3);
                enableFlag = Boolean.FALSE;
            }
        }
        // getContext needs the fragment to be attached, so detached fragments stop here.
        if (!feed.isAdded() || feed.feedAdapter == null) {
            return;
        }
        // Positive dy past the up threshold reports 1, negative dy past the down threshold reports
        // 2, and anything smaller reports 0. So every vertical scroll event sends exactly one
        // status.
        if (dy > feed.getContext().getResources().getDimensionPixelSize(R.dimen.up_scroll_threshold)) {
            ServiceManager.getService(ISmallVideoMainDepend.class).notifyFeedListSlideStatus(1);
        } else if (-dy > feed.getContext().getResources().getDimensionPixelSize(R.dimen.down_scroll_threshold)) {
            ServiceManager.getService(ISmallVideoMainDepend.class).notifyFeedListSlideStatus(2);
        } else {
            ServiceManager.getService(ISmallVideoMainDepend.class).notifyFeedListSlideStatus(0);
        }
    }
}
