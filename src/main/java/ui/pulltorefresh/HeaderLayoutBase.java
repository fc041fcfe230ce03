package ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorrarex.android.community.supreme.R;

import app.refresh.recycler.core.loading.HeaderLayout;

/**
 * A pull-to-refresh header drawn from a layout: the subclass names the layout and the default
 * drawable, and draws each state in its *Impl methods. The header image and text are the views
 * with ids pull_to_refresh_image and pull_to_refresh_text, when the layout has them.
 */
public abstract class HeaderLayoutBase extends HeaderLayout {
    public final PullToRefreshBase.Mode mode;
    /** Names the header in logs: the pull mode it serves. */
    public final String flag;
    public final FrameLayout innerLayout;
    public final ImageView headerImage;
    public final TextView headerText;
    public boolean isDarkTheme;
    /** The texts shown while pulling, once a release would refresh, and while refreshing; null keeps the layout's own. */
    public CharSequence pullLabel;
    public CharSequence releaseLabel;
    public CharSequence refreshingLabel;

    public HeaderLayoutBase(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.flag = String.valueOf(mode);
        innerLayout = new FrameLayout(context);
        LayoutInflater.from(context).inflate(getLayoutResId(scrollDirection), innerLayout, true);
        addView(innerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerImage = innerLayout.findViewById(R.id.pull_to_refresh_image);
        headerText = innerLayout.findViewById(R.id.pull_to_refresh_text);
        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId()));
    }

    public abstract int getDefaultDrawableResId();

    public abstract int getLayoutResId(PullToRefreshBase.Orientation scrollDirection);

    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    public abstract void onPullImpl(float scaleOfLayout, int currentMode);

    public abstract void pullToRefreshImpl();

    public abstract void refreshingImpl();

    public abstract void releaseToRefreshImpl();

    public abstract void resetImpl();

    public void setLoadingDrawable(Drawable drawable) {
        if (headerImage != null) headerImage.setImageDrawable(drawable);
        onLoadingDrawableSet(drawable);
    }

    public void setTheme(boolean isDarkTheme) {
        this.isDarkTheme = isDarkTheme;
    }

    public void hideAllViews() {
        setInvisible(headerText);
        setInvisible(headerImage);
    }

    public void showInvisibleViews() {
        if (headerText != null && headerText.getVisibility() == View.INVISIBLE) headerText.setVisibility(View.VISIBLE);
        if (headerImage != null && headerImage.getVisibility() == View.INVISIBLE) headerImage.setVisibility(View.VISIBLE);
    }

    private static void setInvisible(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void reset() {
        resetImpl();
    }

    @Override
    public void showRefreshing() {
        showInvisibleViews();
        showLabel(refreshingLabel);
        refreshingImpl();
    }

    @Override
    public void pullToRefresh() {
        showLabel(pullLabel);
        pullToRefreshImpl();
    }

    @Override
    public void releaseToRefresh() {
        showLabel(releaseLabel);
        releaseToRefreshImpl();
    }

    private void showLabel(CharSequence label) {
        if (headerText != null && label != null) headerText.setText(label);
    }

    @Override
    public void hideRefreshing() {
        hideAllViews();
    }
}
