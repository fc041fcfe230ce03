/*
 * Search logging contract: debug and info messages by tag, plus warnings that carry a throwable.
 * Every argument may be null.
 */
package search.log.api;

import org.jetbrains.annotations.Nullable;

/** Search log methods */
public interface SearchLogger {
  void d(@Nullable String tag, @Nullable String msg);

  void i(@Nullable String tag, @Nullable String msg);

  void w(@Nullable String tag, @Nullable Throwable tr);
}
