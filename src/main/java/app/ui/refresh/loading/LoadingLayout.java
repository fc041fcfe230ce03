package app.ui.refresh.loading;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The loading header of a PullToRefresh view. The pull view drives it through the pull states
 * (onPull, pullToRefresh, releaseToRefresh, onRefreshing, reset); the drawing of each state
 * belongs to the concrete headers.
 */
public abstract class LoadingLayout extends FrameLayout {
    private int bannerTopMargin;
    /** 1 pulls from the start (header), -1 from the end (footer). */
    public int pullDirection = 1;
    public boolean extraEnabled;

    public LoadingLayout(Context context) {
        super(context);
    }

    public int getBannerTopMargin() {
        return bannerTopMargin;
    }

    public void setBannerTopMargin(int topMargin) {
        bannerTopMargin = topMargin;
    }

    public void setPullDirection(int direction) {
        pullDirection = direction;
    }

    public void setExtraEnabled(boolean enabled) {
        extraEnabled = enabled;
    }

    /** How far the pull went, as a share of the header's size. */
    public abstract void onPull(float scaleOfLayout);

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    public abstract void onRefreshing();

    public abstract void reset();

    /** The loading animation of a header shown on its own, for example inside the list. */
    public void startLoading() {
        onRefreshing();
    }

    public void stopLoading() {
        reset();
    }

    /** Hides the header's children but keeps its size, so the pull offset stays the same. */
    public void hideContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) child.setVisibility(View.INVISIBLE);
        }
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.INVISIBLE) child.setVisibility(View.VISIBLE);
        }
    }
}
