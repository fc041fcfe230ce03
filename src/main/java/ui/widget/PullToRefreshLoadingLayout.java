/*
 * Pull-to-refresh header that hides the base layout's text, image and spinner and shows a Lottie
 * view instead. On the first pull of a cycle onPullImpl shows the view, sizes it and loads the
 * pull animation, then scrubs its progress from the pull scale. refreshingImpl switches to the
 * looping refresh animation at the fixed size. resetImpl cancels the animation, hides the view and
 * re-arms the first-pull setup. Backgrounds are forced to white, also after each theme change.
 */
package ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.feedbiz.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import ui.pulltorefresh.HeaderLayoutBase;

public class PullToRefreshLoadingLayout extends HeaderLayoutBase {

  public LoadingSpinnerView loadingLineView;

  /**
   * True at the start of each pull cycle; onPullImpl clears it and resetImpl sets it again.
   */
  public boolean isFirstPull = true;
  public LottieAnimationView lottieView;
  /**
   * -1 means not read yet; resizeLottieView reads the pixel size from resources on first use and
   * then reuses it.
   */
  public int lottieSize = -1;

  public PullToRefreshLoadingLayout(final Context context, final PullToRefreshBase.Mode mode,
      final PullToRefreshBase.Orientation scrollDirection, final TypedArray attrs) {
    super(context, mode, scrollDirection, attrs);
    // loadingLineView stays null unless the base layout's headerImage is a LoadingSpinnerView, so
    // each use checks for null.
    if (headerImage instanceof LoadingSpinnerView) {
      loadingLineView = (LoadingSpinnerView) headerImage;
    }
    lottieView = findViewById(R.id.pull_to_refresh_lottie);
    applyWhiteBackground();
    hideIndicators();
    // Starts loading the pull animation asset before the first pull; the returned task is not
    // kept.
    LottieCompositionFactory.fromAsset(getContext(),getPullAnimationFileName());
    UIUtils.setViewVisibility(lottieView, View.INVISIBLE);
    // 11dp above and below; the cast requires the Lottie view's layout params to be margin params.
    setLottieViewTopBottomMargin(11);
  }

  private void setLottieViewTopBottomMargin(float dp) {
    if (lottieView == null) {
      return;
    }
    ViewGroup.MarginLayoutParams layoutParams =  (ViewGroup.MarginLayoutParams) lottieView.getLayoutParams();
    layoutParams.topMargin = layoutParams.bottomMargin = (int) UIUtils.dip2Px(getContext(), dp);
    lottieView.setLayoutParams(layoutParams);
  }

  @Override
  public void hideAllViews() {
    super.hideAllViews();
    UIUtils.setViewVisibility(lottieView, View.INVISIBLE);
  }

  @Override
  public int getDefaultDrawableResId() {
    return R.drawable.default_ptr_rotate;
  }

  @Override
  public void showInvisibleViews() {
    super.showInvisibleViews();
    UIUtils.setViewVisibility(lottieView, View.VISIBLE);
    hideIndicators();
  }

  @Override
  public int getLayoutResId(final PullToRefreshBase.Orientation scrollDirection) {
    return R.layout.pull_to_refresh_header_ss;
  }

  @Override
  public void onLoadingDrawableSet(final Drawable imageDrawable) {
    Log.d("TTLoadingLayout","[onLoadingDrawableSet] flag="+flag+"|onLoadingDrawableSet");
  }

  @Override
  public void onPullImpl(final float scaleOfLayout, final int currentMode) {
    Log.d("TTLoadingLayout","[onPullImpl] flag="+flag+"| onPullImpl->"+scaleOfLayout);
    hideIndicators();
    // No repeats, so during a pull the animation is only moved by setProgress; refreshingImpl
    // later sets it to repeat forever.
    lottieView.setRepeatCount(0);
    if (isFirstPull) {
      //初始刷新，lottie在下拉的时候才显示，所以同时也需要改变size
      UIUtils.setViewVisibility(lottieView, View.VISIBLE);
      //规定lottie的长宽
      resizeLottieView();
      //设定lottie动画
      lottieView.setAnimation(getPullAnimationFileName());
    }
    // At or below about 41% of the layout scale the animation stays on its first frame; above it
    // progress rises linearly, e.g. scale 0.7 gives (0.7 - 0.414) / 0.586 ≈ 0.49 and scale 1 gives
    // about 1.
    if (scaleOfLayout > 0.41379312f) {
      lottieView.setProgress((scaleOfLayout - 0.41379312f) / 0.5862069f);
    } else {
      lottieView.setProgress(0);
    }
    // Cleared after each call, so showing, resizing and loading the pull animation happen once
    // until resetImpl runs.
    isFirstPull = false;
  }

  @Override
  public void pullToRefreshImpl() {
    Log.d("TTLoadingLayout","[pullToRefreshImpl] flag="+flag+"|pullToRefreshImpl");
  }

  @Override
  public void refreshingImpl() {
    Log.d("TTLoadingLayout","[refreshingImpl] flag="+flag+"|refreshingImpl");
    hideIndicators();
    //刷新的时候需要保证就是固定大小
    resizeLottieView();
    // Loops until resetImpl cancels the animation.
    lottieView.setRepeatCount(ValueAnimator.INFINITE);
    // Loading the refresh file replaces the pull animation that onPullImpl was scrubbing.
    lottieView.setAnimation(getRefreshAnimationFileName());
    lottieView.playAnimation();
    UIUtils.setViewVisibility(lottieView, View.VISIBLE);
  }

  @Override
  public void releaseToRefreshImpl() {
    Log.d("TTLoadingLayout","[releaseToRefreshImpl] flag="+flag+"|releaseToRefreshImpl");
  }

  @Override
  public void resetImpl() {
    Log.d("TTLoadingLayout","[resetImpl] flag="+flag+"|resetImpl");
    hideIndicators();
    if (lottieView != null) {
      lottieView.cancelAnimation();
      UIUtils.setViewVisibility(lottieView, View.INVISIBLE);
    }
    // The next pull will show the view again and load the pull animation in place of the refresh
    // one.
    isFirstPull = true;
  }

  @Override
  public void setLoadingDrawable(Drawable drawable) {
    Log.d("TTLoadingLayout","[setLoadingDrawable] flag="+flag+"|setLoadingDrawable");
  }

  @Override
  public void setTheme(final boolean isDarkTheme) {
    super.setTheme(isDarkTheme);
    if (loadingLineView != null) {
      loadingLineView.setTheme(isDarkTheme);
    }
    // The theme background is set and then overwritten with white, so the header is white in both
    // themes.
    UIUtils.setViewBackgroundWithPadding(this, getContext().getResources(), R.color.ssxinmian3);
    applyWhiteBackground();
  }

  /**
   * Called from the constructor, each pull, refresh, reset and showInvisibleViews, so these
   * indicators never appear next to the Lottie view; GONE also frees their space.
   */
  public void hideIndicators() {
    if (loadingLineView != null) {
      loadingLineView.clearAnimation();
    }
    UIUtils.setViewVisibility(headerText, View.GONE);
    UIUtils.setViewVisibility(loadingLineView, View.GONE);
    UIUtils.setViewVisibility(headerImage, View.GONE);
  }

  public void applyWhiteBackground() {
    innerLayout.setBackgroundColor(getResources().getColor(R.color.white));
    setBackgroundColor(getResources().getColor(R.color.white));
  }

  @SuppressWarnings("unused")
  public void setCategoryName(String categoryName) {
    //do nothing yet
  }

  public void setIsInImmerse(boolean isInImmerse) {
    //do nothing yet
  }

  /**
   * The constructor preload and onPullImpl read the pull name and refreshingImpl the refresh name,
   * so a subclass can change which assets play.
   */
  public String getPullAnimationFileName() {
    return "pullAnimation.json";
  }

  public String getRefreshAnimationFileName() {
    return "refreshAnimation.json";
  }

  public void setSSLoadingLineColor(int color) {
    if (loadingLineView != null) {
      loadingLineView.setLineColor(color);
    }
  }

  public void setHeadTextSize(int sizeSp) {
    if (headerText != null) {
      headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }
  }

  @SuppressWarnings("unused")
  public void setInnerViewVisibility(int visibility) {
    //不需要在这个地方改变visibility
  }

  /**
   * Writes new layout params only when the laid-out size differs from lottieSize; before the first
   * layout both sides are 0, so it always writes then.
   */
  public final void resizeLottieView() {
    if (lottieSize == -1) {
      lottieSize = lottieView.getResources().getDimensionPixelSize(R.dimen.new_style_pull_to_refresh_view_size);
    }
    if (lottieView.getHeight() != lottieSize || lottieView.getWidth() != lottieSize) {
      //动态重置lottie的宽高
      View animationView = lottieView;
      int size = lottieSize;
      if (animationView != null) {
        ViewGroup.LayoutParams params = animationView.getLayoutParams();
        params.height = params.width = size;
        animationView.setLayoutParams(params);
      }
    }
  }

}
