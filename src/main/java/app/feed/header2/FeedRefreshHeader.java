/*
 * Pull-to-refresh header for the feed that hides the base layout's built-in loading indicators and
 * centers a recommend-type FeedTypeSwitcher in the refresh container. The switcher spans the
 * container's width minus a side margin on each edge. The base pull layout drives this header
 * through the Impl callbacks. onPullImpl, refreshingImpl and resetImpl each call hideLoadingViews,
 * so the inherited progress bar and header image stay gone in those states. feedView starts
 * invisible, and onPullImpl, resetImpl and hideAllViews set it invisible again; no method here
 * makes it visible. The label, typeface, color and drawable setters are empty, so styling sent by
 * the base layout has no effect.
 */
package app.feed.header2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.anim.config.Dimens;
import app.feed.card.view2.FeedTypeSwitcher;
import app.toolkit.Logger2;
import com.android.community.supreme.common.infrastruct.feedrecyclerview.PullLoadingView;
import com.android.community.supreme.generated.Feed;
import com.bytedance.common.utility.UIUtils;
import com.lorrarex.android.community.supreme.R;

import app.ui.refresh.PullToRefresh;
import app.ptr.layout.BasePullLayout;

public class FeedRefreshHeader extends BasePullLayout {

    /**
     * Holds the inherited headerImage when that is a PullLoadingView and stays null otherwise;
     * hideLoadingViews checks for null before clearing its animation.
     */
    public PullLoadingView lottieView;

    /**
     * Built once in the constructor and added to refresh_container with RelativeLayout params,
     * which setLottieViewTopBottomMargin relies on.
     */
    public FeedTypeSwitcher feedView;


    public FeedRefreshHeader(Context context, PullToRefresh.PullMode pullMode, PullToRefresh.PullMode2 pullMode2, TypedArray styledAttributes) {
        super(context, pullMode, pullMode2, styledAttributes);

        // Runs after super() returns, so headerImage holds whatever the base constructor left in
        // it.
        if (headerImage instanceof PullLoadingView) {
            lottieView = (PullLoadingView) headerImage;
        }

        // refresh_container must exist in the inflated header layout; if findViewById returns
        // null, addView below throws NullPointerException.
        RelativeLayout container = findViewById(R.id.refresh_container);

        // 创建 FeedTypeSwitcher
        feedView = new FeedTypeSwitcher(getContext(), Feed.FeedType.Recommend, null, false);

        // 设置尺寸
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.FEED_HEIGHT);
        // Both side margins equal FEED_SIDE_MARGIN, so the switcher's width is the container width
        // minus twice that value.
        lp.rightMargin = lp.leftMargin = Dimens.FEED_SIDE_MARGIN;
        lp.addRule(13); // CENTER_IN_PARENT
        container.addView(feedView, lp);

        // INVISIBLE rather than GONE, so the switcher still takes up its space in the container.
        feedView.setVisibility(View.INVISIBLE);

        // The content layout and the header itself get the same feed background color, so nothing
        // of another color shows around the switcher.
        contentLayout.setBackgroundColor(getResources().getColor(R.color.feed_bg_color));
        setBackgroundColor(getResources().getColor(R.color.feed_bg_color));
        // Hides the inherited indicators straight away, so they cannot appear before the first
        // pull callback.
        hideLoadingViews();
        // Must run after addView, because it reads feedView's layout params, which addView has
        // just set; it overwrites the top and bottom margins.
        setLottieViewTopBottomMargin(5f);
    }

    @Override
    public void setBannerTopMargin(int topMargin) {
        super.setBannerTopMargin(topMargin);
    }

    @Override
    public int getBannerTopMargin() {
        return super.getBannerTopMargin();
    }

    /**
     * The MarginLayoutParams cast holds because the params were built as
     * RelativeLayout.LayoutParams. dip2Px's result is truncated by the int cast, so a converted
     * 7.5 becomes 7.
     */
    private void setLottieViewTopBottomMargin(float margin) {
        if (feedView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) feedView.getLayoutParams();
            layoutParams.bottomMargin = layoutParams.topMargin = (int) UIUtils.dip2Px(getContext(), margin);
            feedView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Both pull modes inflate the same layout, which must contain refresh_container.
     */
    @Override
    public int getHeaderLayoutRes(PullToRefresh.PullMode2 pullMode2) {
        return R.layout.pull_to_refresh_header_ss;
    }

    @Override
    public boolean isCustomLoading() {
        return false;
    }

    @Override
    public boolean hasExtraContent() {
        return false;
    }

    /**
     * Only logs; the drawable is not applied to any view.
     */
    @Override
    public void onLoadingDrawableSet(Drawable drawable) {
        // The log string is built only when Logger2 reports that logging is enabled, so nothing is
        // concatenated otherwise.
        if (Logger2.isLoggable()) {
            String sb = "[onLoadingDrawableSet] flag=" +
                    flag +
                    '|' +
                    "onLoadingDrawableSet";
            Logger2.log("GroupArticleFeedHeaderLoadingLayout", sb);
        }
    }

    @Override
    public int getDefaultDrawableResId() {
        return com.bytedance.ugc.util.R.drawable.default_ptr_rotate;
    }

    @Override
    public void updateLayout() {

    }

    /**
     * On every pull step, whatever scaleOfLayout is, the built-in indicators are hidden and the
     * switcher is made invisible.
     */
    @Override
    public void onPullImpl(float scaleOfLayout, int currentMode) {
        if (Logger2.isLoggable()) {
            String sb = "[onPullImpl] flag=" +
                    flag +
                    '|' +
                    ' ' +
                    "onPullImpl->" + scaleOfLayout;
            Logger2.log("GroupArticleFeedHeaderLoadingLayout", sb);
        }

        hideLoadingViews();
        UIUtils.setViewVisibility(feedView, View.INVISIBLE);
    }

    @Override
    public void pullToRefreshImpl() {

    }

    /**
     * Keeps the built-in indicators hidden while refreshing and leaves feedView's visibility as it
     * is.
     */
    @Override
    public void refreshingImpl() {
        if (Logger2.isLoggable()) {
            String sb = "[refreshingImpl] flag=" +
                    flag +
                    '|' +
                    "refreshingImpl";
            Logger2.log("GroupArticleFeedHeaderLoadingLayout", sb);
        }

        hideLoadingViews();
    }

    /**
     * Only logs; reaching the release-to-refresh state changes nothing on screen.
     */
    @Override
    public void releaseToRefreshImpl() {
        if (Logger2.isLoggable()) {
            String sb = "[releaseToRefreshImpl] flag=" +
                    flag +
                    '|' +
                    "releaseToRefreshImpl";
            Logger2.log("GroupArticleFeedHeaderLoadingLayout", sb);
        }
    }

    /**
     * Returns the header to its starting state: indicators gone and switcher invisible.
     */
    @Override
    public void resetImpl() {
        if (Logger2.isLoggable()) {
            String sb = "[resetImpl] flag=" +
                    flag +
                    '|' +
                    "resetImpl";
            Logger2.log("GroupArticleFeedHeaderLoadingLayout", sb);
        }

        hideLoadingViews();
        if (feedView != null) {
            feedView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTheme(boolean isNightMode) {

    }

    /**
     * The base hides its own views first, then the switcher is made invisible as well.
     */
    @Override
    public void hideAllViews() {
        super.hideAllViews();
        Logger2.log("GroupArticleFeedHeaderLoadingLayout", "hideAllViews");
        UIUtils.setViewVisibility(feedView, View.INVISIBLE);
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public int getInnerLayoutHeight() {
        return super.getInnerLayoutHeight();
    }

    @Override
    public View getInnerLayout() {
        return super.getInnerLayout();
    }

    /**
     * Only logs; it neither calls super nor changes the visibility of any view.
     */
    @Override
    public void showInvisibleViews() {
        Logger2.log("GroupArticleFeedHeaderLoadingLayout", "showInvisibleViews");
    }


    @Override
    public void setHeight(int height) {
        super.setHeight(height);
    }

    /**
     * Width changes are ignored, while setHeight passes height changes to the base.
     */
    @Override
    public void setWidth(int width) {

    }

    @Override
    public void onImageResChanged(int newImgRes) {

    }

    /**
     * Measures along the scroll axis: contentLayout's height for any scrollDirection ordinal other
     * than 1, and its width for ordinal 1. Before the first layout pass either value is 0.
     */
    @Override
    public int getContentSize() {
        if (scrollDirection.ordinal() != 1) {
            return contentLayout.getHeight();
        }
        return contentLayout.getWidth();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {

    }

    @Override
    public void setLoadingDrawable(Drawable imageLoadingDrawable) {

    }

    /**
     * Returns null, matching hasExtraContent returning false, so callers must not expect an extra
     * layout.
     */
    @Override
    public LinearLayout getExtraLayout() {
        return null;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }

    @Override
    public void setTextTypeface(Typeface tf) {

    }

    @Override
    public void setSubTextColor(int color) {

    }

    @Override
    public void setSubTypeface(Typeface tf) {

    }

    /**
     * Clears any running animation before hiding the view, so it does not keep animating while
     * gone. When the cast succeeded, lottieView and headerImage are the same view, and setting
     * GONE on it twice has no further effect.
     */
    public void hideLoadingViews() {
        if (lottieView != null) {
            lottieView.clearAnimation();
        }
        UIUtils.setViewVisibility(headerProgress, View.GONE);
        UIUtils.setViewVisibility(lottieView, View.GONE);
        UIUtils.setViewVisibility(headerImage, View.GONE);
    }

    @Override
    public void setExtraEnabled(boolean extraEnabled) {

    }

    @Override
    public void setTextColor(int color) {

    }
}
