package com.bytedance.android.gaia.activity.slideback;

import android.view.View;

/**
 * Events of SlideFrameLayout's slide: offset while dragging, drag state changes and whether the
 * settle animation still runs.
 */
public interface SlidingListener {
    void onPanelSlide(View panel, float slideOffset);

    void onSlideStateChanged(int state);

    void continueSettling(View panel, boolean settling);

    /** Ignores every event, so subclasses override only what they need. */
    class Stub implements SlidingListener {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onSlideStateChanged(int state) {
        }

        @Override
        public void continueSettling(View panel, boolean settling) {
        }
    }
}
