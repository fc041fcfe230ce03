/*
 * Drives a full-area loading screen inside a container the caller supplies: a flash animation
 * first, a slow-network tip after 3000 ms, and optionally an error panel after a timeout.
 * showLoading and showError each cancel both pending runnables before posting again, so only one
 * timeline runs at a time. The error view is built on the first showError, from the settings the
 * setters stored.
 */
package d.c.f.b.j.loading;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.ui.UIUtils;

/**
 * 指定加载动画效果实现类
 */
public class FlashLoadingLayout implements LoadingView {
  public FlashLoadingView flashView;
  public ErrorView errorView;
  public ViewGroup container;
  /**
   * The status is 1 while loading and 2 once the error is shown; it stays 3 until either is
   * called.
   */
  public int loadingStatus = 3;
  public ScreenMode style;
  public View.OnClickListener retryListener;
  /**
   * Milliseconds from showLoading to the automatic error; used only when showErrorTimer is set.
   */
  public int errorShowTime = 15000;
  public int errorBackgroundRes = android.R.color.white;
  public boolean needShowTips = true;
  public boolean needShowToast = true;
  /**
   * Set only by setShowErrorTime with a value of 3000 or more; nothing here clears it.
   */
  public boolean showErrorTimer;
  // shows the slow-network tips, then optionally schedules the switch to the error view
  public Runnable showRunnable = new Runnable() {
    @Override
    public void run() {
      UIUtils.setViewVisibility(flashView, View.VISIBLE);
      UIUtils.setViewVisibility(flashView.flashView, View.VISIBLE);
      UIUtils.setViewVisibility(flashView.tipsView, View.VISIBLE);
      if (showErrorTimer) {
        // The first 3000 ms have already passed, so the error lands errorShowTime after
        // showLoading: with 15000, the tips appear at 3 s and the error at 3 + 12 = 15 s. Because
        // only this runnable posts the timeout, turning tips off also stops the error timer.
        container.postDelayed(hideRunnable, errorShowTime - 3000);
      }
    }
  };
  public Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      UIUtils.setViewVisibility(flashView, View.GONE);
      UIUtils.setViewVisibility(flashView.flashView, View.GONE);
      UIUtils.setViewVisibility(flashView.tipsView, View.GONE);
      flashView.stopFlash();
      showError();
    }
  };

  public FlashLoadingLayout(@NonNull ViewGroup container, ScreenMode style) {
    this.style = style;
    this.container = container;
    FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
         ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        , Gravity.CENTER
        );
    container.setLayoutParams(p);
    // The container stays hidden until showLoading or showError makes it visible.
    container.setVisibility(View.GONE);
    flashView = new FlashLoadingView(container.getContext());
    container.addView(flashView);
    container.addOnAttachStateChangeListener(new FlashAttachListener(this));
  }

  @Override
  public void showLoading() {
    loadingStatus = 1;
    UIUtils.setViewVisibility(container, View.VISIBLE);
    UIUtils.setViewVisibility(errorView, View.GONE);
    UIUtils.setViewVisibility(flashView, View.VISIBLE);
    UIUtils.setViewVisibility(flashView.flashView, View.VISIBLE);
    UIUtils.setViewVisibility(flashView.tipsView, View.GONE);
    flashView.startFlash();
    // Clearing both runnables first stops a repeated showLoading from stacking timers or letting
    // an old timeout fire.
    container.removeCallbacks(showRunnable);
    container.removeCallbacks(hideRunnable);
    if (needShowTips) {
      container.postDelayed(showRunnable, 3000);
    }
  }

  @Override
  public void showError() {
    loadingStatus = 2;
    // The view is built on first use, with the listener, toast flag and background stored so far;
    // a toast flag set later never reaches a view that already exists.
    if (errorView == null) {
      errorView = new ErrorView(container.getContext(), style);
      errorView.setRetryListener(retryListener);
      errorView.setNeedShowToast(needShowToast);
      errorView.setBackgroundResource(errorBackgroundRes);
      container.addView(errorView);
    }
    container.removeCallbacks(showRunnable);
    container.removeCallbacks(hideRunnable);
    UIUtils.setViewVisibility(container, View.VISIBLE);
    UIUtils.setViewVisibility(errorView, View.VISIBLE);
    UIUtils.setViewVisibility(flashView, View.GONE);
    UIUtils.setViewVisibility(flashView.flashView, View.GONE);
    UIUtils.setViewVisibility(flashView.tipsView, View.GONE);
    flashView.stopFlash();
  }

  @Override
  public boolean getErrorViewVisibility() {
    // isShown also requires the container and its ancestors to be visible and attached, so a
    // hidden container reports false.
    return errorView != null && errorView.isShown();
  }

  @Override
  public int getLoadingStatus() {
    return loadingStatus;
  }

  @Override
  public void setErrorViewBackGroundResource(int resId) {
    if (errorView != null) {
      errorView.setBackgroundResource(resId);
    } else {
      errorBackgroundRes = resId;
    }
  }

  @Override
  public void setNeedShowTips(boolean needShowTips) {
    this.needShowTips = needShowTips;
  }

  @Override
  public void setNeedShowToast(boolean needShowToast) {
    this.needShowToast = needShowToast;
  }

  @Override
  public void setRetryListener(View.OnClickListener listener) {
    retryListener = listener;
    if (errorView != null) {
      errorView.setRetryListener(listener);
    }
  }

  @Override
  public void setShowErrorTime(int time) {
    if (time <= 0) {
      return;
    }
    // Values from 1 to 2999 are ignored and the earlier setting stays, which keeps the delay in
    // showRunnable from going negative.
    if (time >= 3000) {
      errorShowTime = time;
      showErrorTimer = true;
    }
  }
}
