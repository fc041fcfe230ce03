package app.feed.detail;

import app.post.view.PostView;

/**
 * @description: 阅读模式所使用接口
 */
public interface ReaderContract extends PostView {
  // 展示loading
  void showLoading();

  // 取消loading
  void hideLoading();

  // 出现错误
  void showError();

  // 是否允许交互
  void setInteractive(boolean isInteractive);
}
