package com.bytedance.article.common.ui.panorama;

/**
 * Told how far a panorama has been turned, horizontally and vertically, as a fraction of its range.
 */
public interface OnProgressChangeListener {
    void onHorizontalProgressChange(float progress);

    void onVerticalProgressChange(float progress);
}
