package com.bytedance.article.common.impression;

/**
 * Told when a bound view becomes visible on screen or leaves it.
 */
public interface OnVisibilityChangedListener {
  void onVisibilityChanged(boolean visible);
}
