/*
 * Reader contract that also lets callers ask whether read mode is currently active.
 */
package app.detail.page.readmode;

import app.feed.detail.ReaderContract;

public interface ReadModeView extends ReaderContract {

  // 定义获取读取模式状态的方法
  boolean isReadMode();
}
