package app.refresh.recycler.core.loading;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The loading header of a pull-to-refresh view: its state (pull, release, refreshing ...), the
 * banner's top margin, and whether the extra and search parts show. The drawing belongs to the
 * concrete headers.
 */
public abstract class HeaderLayout extends FrameLayout {
    protected int state;
    protected int bannerTopMargin;
    protected boolean extraEnabled;
    protected boolean searchEnabled;
    protected View.OnClickListener searchClickListener;
    protected PullToRefreshBase.e onBackPressed;

    public HeaderLayout(Context context) {
        super(context);
    }

    public int getBannerTopMargin() {
        return bannerTopMargin;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isExtraEnabled() {
        return extraEnabled;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public void setExtraEnabled(boolean enabled) {
        extraEnabled = enabled;
    }

    public void setSearchEnabled(boolean enabled, View.OnClickListener clickListener, PullToRefreshBase.e onBackPressed) {
        searchEnabled = enabled;
        searchClickListener = clickListener;
        this.onBackPressed = onBackPressed;
    }

    /** Back to the pull state, nothing animating. */
    public abstract void reset();

    /** Shows the refreshing indicator. */
    public abstract void showRefreshing();

    /** Hides the refreshing indicator. */
    public abstract void hideRefreshing();

    /** The finger pulls the header, not yet far enough to refresh on release. */
    public void pullToRefresh() {
    }

    /** The header is pulled far enough: a release refreshes. */
    public void releaseToRefresh() {
    }

    /** Starts the refreshing animation; a header with no animation of its own just shows the indicator. */
    public void startAnimation() {
        showRefreshing();
    }
}
