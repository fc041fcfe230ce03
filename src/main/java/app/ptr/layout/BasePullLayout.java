package app.ptr.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrarex.android.community.supreme.R;

import app.ui.refresh.PullToRefresh;
import app.ui.refresh.loading.LoadingLayout;

/**
 * A pull header drawn from a layout: the subclass names the layout and draws each pull state in
 * its *Impl methods. headerImage and headerProgress are the layout's pull_to_refresh_image and
 * pull_to_refresh_progress views, when it has them.
 */
public abstract class BasePullLayout extends LoadingLayout {
    /** Names the header in logs: the pull mode it serves. */
    public final String flag;
    public final PullToRefresh.PullMode2 scrollDirection;
    public final FrameLayout contentLayout;
    public final View headerImage;
    public final View headerProgress;

    public BasePullLayout(Context context, PullToRefresh.PullMode pullMode, PullToRefresh.PullMode2 scrollDirection, TypedArray attrs) {
        super(context);
        this.flag = String.valueOf(pullMode);
        this.scrollDirection = scrollDirection;
        contentLayout = new FrameLayout(context);
        LayoutInflater.from(context).inflate(getHeaderLayoutRes(scrollDirection), contentLayout, true);
        addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerImage = contentLayout.findViewById(R.id.pull_to_refresh_image);
        headerProgress = contentLayout.findViewById(R.id.pull_to_refresh_progress);
    }

    public abstract int getHeaderLayoutRes(PullToRefresh.PullMode2 scrollDirection);
    public abstract boolean isCustomLoading();
    public abstract boolean hasExtraContent();
    public abstract void onLoadingDrawableSet(Drawable drawable);
    public abstract int getDefaultDrawableResId();
    public abstract void updateLayout();
    public abstract void onPullImpl(float scaleOfLayout, int currentMode);
    public abstract void pullToRefreshImpl();
    public abstract void refreshingImpl();
    public abstract void releaseToRefreshImpl();
    public abstract void resetImpl();
    public abstract void setTheme(boolean isNightMode);
    public abstract void onPullStart();
    public abstract void setWidth(int width);
    public abstract void onImageResChanged(int newImgRes);
    public abstract int getContentSize();
    public abstract void setLastUpdatedLabel(CharSequence label);
    public abstract void setLoadingDrawable(Drawable drawable);
    public abstract LinearLayout getExtraLayout();
    public abstract void setPullLabel(CharSequence label);
    public abstract void setRefreshingLabel(CharSequence label);
    public abstract void setReleaseLabel(CharSequence label);
    public abstract void setTextTypeface(Typeface tf);
    public abstract void setSubTextColor(int color);
    public abstract void setSubTypeface(Typeface tf);
    public abstract void setTextColor(int color);

    public void hideAllViews() {
        hideContent();
    }

    public void showInvisibleViews() {
        showContent();
    }

    public int getInnerLayoutHeight() {
        return contentLayout.getHeight();
    }

    public View getInnerLayout() {
        return contentLayout;
    }

    public void setHeight(int height) {
        LayoutParams lp = (LayoutParams) getLayoutParams();
        if (lp != null) {
            lp.height = height;
            requestLayout();
        }
    }

    @Override
    public void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout, pullDirection);
    }

    @Override
    public void pullToRefresh() {
        pullToRefreshImpl();
    }

    @Override
    public void releaseToRefresh() {
        releaseToRefreshImpl();
    }

    @Override
    public void onRefreshing() {
        refreshingImpl();
    }

    @Override
    public void reset() {
        resetImpl();
    }
}
