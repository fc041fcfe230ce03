package video.feed.api;

import android.view.View;

import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;

/**
 * Status bar view, immersion toggle, and status and navigation bar heights for the feed.
 */
public interface FeedStatusBarController {
    void setStatusBarListener(FeedMarkerK listener);

    View getStatusBarView();

    void setImmersed(boolean immersed, ImmersedStatusBarHelper helper);

    int getStatusBarHeight();

    int getNavBarHeight();

    /** Width of the search bar layout, handed to the search page so it can animate from it. */
    int getLayoutWidth();

    /** Left edge of the search bar layout, handed to the search page with the width. */
    int getLeftBoundary();
}
