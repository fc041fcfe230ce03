/*
 * Contract for a container that child views can be added to and removed from.
 */
package app.feed.groupcontainer;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description: 可添加和移除子View的容器
 */

public interface ViewContainer {
  /**
   * layoutParams may be null, which leaves the choice of parameters to the implementation.
   */
  void addView(@NotNull View view, @Nullable ViewGroup.LayoutParams layoutParams);
  void removeView(@NotNull View view);
}
