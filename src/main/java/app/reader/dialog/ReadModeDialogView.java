/*
 * Read mode dialog contract on top of the reader view callbacks.
 */
package app.reader.dialog;

import app.feed.groupicon.ReaderViewCallbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * 读模式接口定义
 */
public interface ReadModeDialogView extends ReaderViewCallbacks {

  boolean isReadMode();

  void dismissDialog();

  /**
   * The callback receives two booleans and returns Unit, so it reports a result pair.
   */
  void setResultCallback(@NotNull Function2<? super Boolean, ? super Boolean, Unit> resultCallback);

  void updateState(boolean enabled, boolean closeAnimator);
}
