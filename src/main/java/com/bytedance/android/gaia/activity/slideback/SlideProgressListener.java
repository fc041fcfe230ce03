package com.bytedance.android.gaia.activity.slideback;

/**
 * Told of a slide-back gesture's progress and state changes, through SlideListenerAdapter.
 */
public interface SlideProgressListener {
    void onSlideProgress(float progress);

    void onSlideStateChanged(int state);
}
