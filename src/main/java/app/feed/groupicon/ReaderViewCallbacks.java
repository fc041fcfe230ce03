/*
 * Title bar callbacks widened with the setters a reader view receives. These cover its content
 * arguments, a click action, a pair of flags with a count, and whether the title bar shows.
 */
package app.feed.groupicon;

import app.detail.page2.ContentArgs;
import app.titlebar.TitleBarCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface ReaderViewCallbacks extends TitleBarCallback {

  void setState(@NotNull ContentArgs state);

  void setAction(@NotNull Function0<Unit> action);

  void setFlags(boolean first, boolean second, int count);

  void setTitleBarVisible(boolean visible);

  /** Shows or hides the more menu. */
  void setMoreVisible(boolean visible);
}
