/*
 * Runs a footer-style loader inside a container the caller supplies. showLoading shows an inflated
 * footer and, when a timeout has been set, posts a task that switches to the error panel after
 * errorShowTime. showError cancels that task, hides the footer and shows a circle-style ErrorView
 * built on first use. The setters store values that the error view takes up when it is first
 * built.
 */
package d.c.f.b.j.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.android.standard.tools.ui.UIUtils;

public class FooterLoadingLayout implements LoadingView {
  public ErrorView errorView;
  public FooterLoadingView footerView;
  public int loadingStatus = 3;
  public ViewGroup container;
  public View.OnClickListener retryListener;
  public int errorShowTime = 15000;
  public int errorBackgroundRes = android.R.color.white;
  /**
   * Off until setShowErrorTime gets a positive value; no setter here turns it off again.
   */
  public boolean showErrorTimer = false;
  public boolean needShowToast = true;
  public Runnable errorTimeoutTask = new Runnable() {
    @Override
    public void run() {
      showError();
    }
  };

  public FooterLoadingLayout(ViewGroup container) {
    this.container = container;
    FrameLayout.LayoutParams p =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // The height wraps its content, unlike the full-size params of the flash layout.
    container.setLayoutParams(p);
    footerView = new FooterLoadingView(container.getContext());
    container.addView(footerView);
    container.addOnAttachStateChangeListener(new FooterAttachListener(this));
  }

  @Override
  public void showLoading() {
    loadingStatus = 1;
    UIUtils.setViewVisibility(container, View.VISIBLE);
    UIUtils.setViewVisibility(footerView, View.VISIBLE);
    UIUtils.setViewVisibility(errorView, View.GONE);
    // Removing the old task first restarts the countdown on each call rather than stacking
    // timeouts.
    container.removeCallbacks(errorTimeoutTask);
    if (showErrorTimer) {
      container.postDelayed(errorTimeoutTask, errorShowTime);
    }
  }

  @Override
  public void showError() {
    loadingStatus = 2;
    container.removeCallbacks(errorTimeoutTask);
    UIUtils.setViewVisibility(container, View.VISIBLE);
    UIUtils.setViewVisibility(footerView, View.GONE);
    // The toast flag is read only here, when the error view is first built. Later setter calls
    // reach an existing view only for the retry listener and the background.
    if (errorView == null) {
      errorView = new ErrorView(container.getContext(), ScreenMode.CIRCLE_SCREEN);
      errorView.setRetryListener(retryListener);
      errorView.setNeedShowToast(needShowToast);
      errorView.setBackgroundResource(errorBackgroundRes);
      container.addView(errorView);
    }
    UIUtils.setViewVisibility(errorView, View.VISIBLE);
  }

  @Override
  public boolean getErrorViewVisibility() {
    // Reports the status flag, not the view's real visibility, so it stays true until showLoading
    // runs again.
    return loadingStatus == 2;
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
    // Unlike the flash layout, any positive time is accepted: 500 brings the error half a second
    // after showLoading.
    errorShowTime = time;
    showErrorTimer = true;
  }
}
