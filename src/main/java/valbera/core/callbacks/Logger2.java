/*
 * Leveled logging contract: four fixed-level methods take a tag, message and optional throwable,
 * while log takes the level as an int and no throwable.
 */
package valbera.core.callbacks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Logger2 {
  void debug(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);
  
  void info(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);
  
  void warn(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);
  
  void error(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);
  
  void log(int level, @NotNull String tag, @NotNull String message);
}
