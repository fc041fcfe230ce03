/*
 * Shared contract of the flash and footer loaders: show loading or error, report status, and set
 * retry, tips, toast, background and timeout.
 */
package d.c.f.b.j.loading;

import android.view.View;

public interface LoadingView {
  void showLoading();

  void showError();

  boolean getErrorViewVisibility();

  int getLoadingStatus();

  void setErrorViewBackGroundResource(int resId);

  void setRetryListener(View.OnClickListener listener);

  void setNeedShowTips(boolean needShowTips);

  void setNeedShowToast(boolean needShowToast);

  void setShowErrorTime(int time);
}
