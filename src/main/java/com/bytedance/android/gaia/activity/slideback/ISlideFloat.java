/*
 * Callbacks that FloatViewHelper uses to reach the float ball: permission, location, capacity, the
 * full dialog, and hooks when a page collapses into it.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;

import app.slide.view.SlideBaseLayout;

public interface ISlideFloat {

    SlideBaseLayout onInitFloatView(Context context);

    boolean ensureFloatPermission(Runnable goneCallBack, boolean showOpenView);

    int onFloatShow();

    void playAnimation();

    boolean canAddToFloat();

    /**
     * Fills location[0] and location[1]. addFloatItem treats them as the ball's top-left corner on
     * screen.
     */
    void getFloatLocation(int[] location);

    void show();

    void onViewReleased(FloatViewGroup activity);

    int getFloatCount();

    boolean isFull(Context context);
    boolean showFullBackDialog(FloatViewGroup slideLayout);
    FloatViewHelper.OnAnimationFinishCallBack getFullRemoveCallBack();
    boolean isAutoRelease();
}
