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

  // 视频页被选中（隐藏标题栏）
  void onVideoPageSelected();

  // 是否允许交互
  void setInteractive(boolean isInteractive);
}
