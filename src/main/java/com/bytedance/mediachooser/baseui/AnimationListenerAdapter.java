package com.bytedance.mediachooser.baseui;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener that does nothing, to override only the callbacks needed.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
