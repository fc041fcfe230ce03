/*
 * Contract for attaching slide-back behaviour to a view, toggling it, listening to slide progress
 * and finish, and exposing the layout as V.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.view.View;
import android.view.ViewGroup;

import app.slide.view.SlideConstants;

public interface ISlideBack<V extends ViewGroup> {
    /**
     * An interface constant, implicitly static and final, always true.
     */
    boolean ENABLE = true;

    View attach(View view);

    /**
     * 设置是否可侧滑
     */
    void setSlideable(boolean slideable);

    /**
     * 当前activity是否可以侧滑
     *
     */
    boolean isSlideable();

    /**
     * 添加滑动进度监听
     *
     */
    void addProgressListener(SlideProgressListener progressListener);

    /**
     * 设置【结束】侧滑出去监听
     */
    void setOnSlideFinishListener(OnSlideFinishListener onSlideFinishListener);

    /**
     * 跟随finish执行结束
     */
    void finish();

    boolean attachable();
    void attachable(boolean canBeAttached);
    void setBanTaskRootSlide(boolean banSlide);

    V getSlideLayout();

    void setMultiPageSlider(SlideConstants constants);
}
