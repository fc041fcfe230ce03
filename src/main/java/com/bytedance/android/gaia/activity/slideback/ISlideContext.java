package com.bytedance.android.gaia.activity.slideback;

/**
 * An activity that can be slid back, reached through its slide-back handler.
 */
public interface ISlideContext {
    ISlideBack getSlideBack();
}
