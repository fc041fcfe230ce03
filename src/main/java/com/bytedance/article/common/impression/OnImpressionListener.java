package com.bytedance.article.common.impression;

/**
 * Told when a bound view counts as seen; the flag says whether it is the first time.
 */
public interface OnImpressionListener {
  void onImpression(boolean firstTime);
}
