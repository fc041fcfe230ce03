/*
 * Pull-to-refresh header that replaces the base layout's built-in indicators with an
 * ImageLoadingView built from a caller-supplied resource id and centered in the refresh container.
 * The base pull layout drives it through these states: onPullImpl shows the view and forces it to
 * a square size read once from resources, refreshingImpl shows it and starts its loading
 * animation, and resetImpl hides it and stops that animation. showInvisibleViews and hideAllViews
 * show and hide it alongside the base's own views. The Impl state methods and showInvisibleViews
 * call hideLoadingViews, so the inherited progress bar and header image stay gone. The text and
 * drawable setters are empty.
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

import androidx.annotation.ColorInt;

import app.anim.config.Dimens;
import app.loading.ImageLoadingView;
import app.toolkit.Logger2;
import com.android.community.supreme.common.infrastruct.feedrecyclerview.PullLoadingView;
import com.bytedance.common.utility.UIUtils;
import com.lorrarex.android.community.supreme.R;

import app.ui.refresh.PullToRefresh;
import app.ptr.layout.BasePullLayout;

public class LottieRefreshHeader extends BasePullLayout {

    /**
     * Declared as View but given an ImageLoadingView in the constructor; refreshingImpl and
     * resetImpl check the type before calling its loading methods.
     */
    public View lottieContainer;

    public PullLoadingView lottieView;

    /**
     * -1 means not yet resolved; the first onPullImpl replaces it with the pixel size of
     * new_style_pull_to_refresh_view_size, and later pulls reuse that value.
     */
    public int cachedSize = -1;

    /**
     * lottieResId goes unchanged to ImageLoadingView, while styledAttributes go only to the base
     * constructor.
     */
    public LottieRefreshHeader(Context context, PullToRefresh.PullMode pullMode, PullToRefresh.PullMode2 pullMode2, int lottieResId, TypedArray styledAttributes) {
        super(context, pullMode, pullMode2, styledAttributes);

        if (headerImage instanceof PullLoadingView) {
            lottieView = (PullLoadingView) headerImage;
        }

        // refresh_container must exist in the inflated header layout; if findViewById returns
        // null, addView below throws NullPointerException.
        RelativeLayout container = findViewById(R.id.refresh_container);

        // 创建加载动画视图
        lottieContainer = new ImageLoadingView(getContext(), lottieResId);

        // 设置尺寸
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Dimens.LOTTIE_WIDTH, Dimens.LOTTIE_HEIGHT);
        // setLottieViewTopBottomMargin overwrites this at the end of the constructor, so the final
        // top margin is the value derived from 5, not LOTTIE_TOP_MARGIN.
        lp.topMargin = Dimens.LOTTIE_TOP_MARGIN;
        // The view's size starts from the Dimens constants until the first pull resizes it to
        // cachedSize.
        lp.addRule(13); // CENTER_IN_PARENT
        lp.addRule(4);
        container.addView(lottieContainer, lp);

        lottieContainer.setVisibility(View.INVISIBLE);

        // Uses the public setter, which callers can call again later to recolor the header.
        setPullLayoutBg(getResources().getColor(R.color.feed_bg_color));
        hideLoadingViews();
        UIUtils.setViewVisibility(lottieContainer, View.INVISIBLE);
        // Must follow addView, whose layout params it edits; it sets the top and bottom margins to
        // 5 passed through dip2Px and truncated to int.
        setLottieViewTopBottomMargin(5f);
    }

    /**
     * Colors the content layout and the header view together, so the area around the loading view
     * matches.
     */
    public void setPullLayoutBg(@ColorInt int color) {
        contentLayout.setBackgroundColor(color);
        setBackgroundColor(color);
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
     * RelativeLayout.LayoutParams; a converted 7.5 becomes 7 after the int cast.
     */
    private void setLottieViewTopBottomMargin(float margin) {
        if (lottieContainer != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lottieContainer.getLayoutParams();
            layoutParams.bottomMargin = layoutParams.topMargin = (int) UIUtils.dip2Px(getContext(), margin);
            lottieContainer.setLayoutParams(layoutParams);
        }
    }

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
        if (Logger2.isLoggable()) {
            String sb = "[onLoadingDrawableSet] flag=" +
                    flag +
                    '|' +
                    "onLoadingDrawableSet";
            Logger2.log("TTLoadingLayout", sb);
        }
    }

    /**
     * Returns a default drawable id from the UGC utility resources, but setLoadingDrawable is
     * empty, so no drawable is ever shown here.
     */
    @Override
    public int getDefaultDrawableResId() {
        return com.bytedance.ugc.util.R.drawable.default_ptr_rotate;
    }

    @Override
    public void updateLayout() {

    }

    /**
     * Runs on every pull step: keeps the base indicators hidden, shows the loading view and makes
     * it a cachedSize square.
     */
    @Override
    public void onPullImpl(float scaleOfLayout, int currentMode) {
        if (Logger2.isLoggable()) {
            String sb = "[onPullImpl] flag=" +
                    flag +
                    '|' +
                    ' ' +
                    "onPullImpl->" + scaleOfLayout;
            Logger2.log("TTLoadingLayout", sb);
        }

        hideLoadingViews();
        UIUtils.setViewVisibility(lottieContainer, View.VISIBLE);
        // Resolved here, on the first pull, through the loading view's resources;
        // getDimensionPixelSize rounds to whole pixels.
        if (cachedSize == -1) {
            cachedSize = lottieContainer.getResources().getDimensionPixelSize(R.dimen.new_style_pull_to_refresh_view_size);
        }
        // Resizes only when a side differs. For example, with cachedSize 120 and a laid-out
        // 120x100 view, both params become 120. Before the first layout both sides read 0, so the
        // resize also runs then.
        if (lottieContainer.getHeight() != cachedSize || lottieContainer.getWidth() != cachedSize) {
            ViewGroup.LayoutParams layoutParams = lottieContainer.getLayoutParams();
            // The params object is edited in place, which by itself does not trigger a new layout;
            // requestLayout on the header applies the new size.
            layoutParams.height = layoutParams.width = cachedSize;
            requestLayout();
        }
    }

    @Override
    public void pullToRefreshImpl() {

    }

    /**
     * Shows the loading view and starts its loading animation; the type check skips that call if
     * lottieContainer has been replaced by another View.
     */
    @Override
    public void refreshingImpl() {
        if (Logger2.isLoggable()) {
            String sb = "[refreshingImpl] flag=" +
                    flag +
                    '|' +
                    "refreshingImpl";
            Logger2.log("TTLoadingLayout", sb);
        }

        hideLoadingViews();
        if (lottieContainer != null) {
            lottieContainer.setVisibility(View.VISIBLE);
            if (lottieContainer instanceof ImageLoadingView) {
                ((ImageLoadingView) lottieContainer).showLoading();
            }
        }

    }

    @Override
    public void releaseToRefreshImpl() {
        if (Logger2.isLoggable()) {
            String sb = "[releaseToRefreshImpl] flag=" +
                    flag +
                    '|' +
                    "releaseToRefreshImpl";
            Logger2.log("TTLoadingLayout", sb);
        }
    }

    /**
     * Undoes refreshingImpl: the view becomes invisible, still taking up space, and its loading
     * animation stops.
     */
    @Override
    public void resetImpl() {
        if (Logger2.isLoggable()) {
            String sb = "[resetImpl] flag=" +
                    flag +
                    '|' +
                    "resetImpl";
            Logger2.log("TTLoadingLayout", sb);
        }

        hideLoadingViews();
        if (lottieContainer != null) {
            lottieContainer.setVisibility(View.INVISIBLE);
            if (lottieContainer instanceof ImageLoadingView) {
                ((ImageLoadingView) lottieContainer).hideLoading();
            }
        }
    }

    @Override
    public void setTheme(boolean isNightMode) {

    }

    /**
     * The base hides its own views first, then the loading view is made invisible.
     */
    @Override
    public void hideAllViews() {
        super.hideAllViews();
        UIUtils.setViewVisibility(lottieContainer, View.INVISIBLE);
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
     * Order matters: super runs first, then the loading view is shown, and hideLoadingViews runs
     * last so any built-in indicator that super made visible ends up gone.
     */
    @Override
    public void showInvisibleViews() {
        super.showInvisibleViews();
        UIUtils.setViewVisibility(lottieContainer, View.VISIBLE);
        hideLoadingViews();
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
     * than 1, and its width for ordinal 1; either is 0 before layout.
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
     * Returns null, matching hasExtraContent returning false.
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
     * Clears any running animation before hiding the view; when the cast succeeded, lottieView and
     * headerImage are the same view.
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
