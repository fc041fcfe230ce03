/*
 * Immutable value event that carries whether read mode was switched on or off. Two events compare
 * equal exactly when their flags match.
 */
package app.detail.readmode;

import app.util2.StringLogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 阅读模式开关事件
 */
public final class ReadModeSwitchEvent {

  public final boolean enabled;

  public ReadModeSwitchEvent(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    } 
    else {
      // instanceof is false for null, so equals(null) returns false without a cast.
      return object instanceof ReadModeSwitchEvent 
          && enabled == ((ReadModeSwitchEvent) object).enabled;
    }
  }

  @Override
  public int hashCode() {
    // Consistent with equals: equal events share one boolean, so true hashes to 1 and false to 0.
    return enabled ? 1 : 0;
  }

  @Override
  @NotNull
  public String toString() {
    // The text is built through the logging helpers, with the flag appended before the closing
    // parenthesis.
    StringBuilder sb = StringLogUtils.newBuilder("ReadModeSwitchEvent(enable=");
    String string = StringLogUtils.buildBooleanString(sb, enabled, ")");
    return string;
  }
}
