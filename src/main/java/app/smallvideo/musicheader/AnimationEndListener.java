package app.smallvideo.musicheader;

import android.view.animation.Animation;

/**
 * An animation listener whose subclasses only react to the end of the animation.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
