package com.bytedance.android.gaia.activity.slideback;

/**
 * Asked when a slide-back finishes; returning true means it handled the finish itself.
 */
public interface OnSlideFinishListener {
    boolean onFinish();
}
