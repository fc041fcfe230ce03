package com.bytedance.article.common.impression;

/**
 * A view that tracks the impression bound to it; the layouts forward their callbacks to an ImpressionHelper.
 */
public interface ImpressionView {
  void bindImpression(Impression impression);

  boolean isAttached();

  void onDataRefreshed();

  void pauseImpression();

  void resumeImpression();
}
