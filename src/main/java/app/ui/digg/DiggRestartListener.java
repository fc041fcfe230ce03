/*
 * Animation listener that makes the DiggAnimationView visible when an animation starts and starts
 * the view's animationSet when one ends.
 */
package app.ui.digg;

import android.view.animation.Animation;

import com.bytedance.article.common.ui.DiggAnimationView;

public class DiggRestartListener implements android.view.animation.Animation.AnimationListener
{

    public final DiggAnimationView view;

    public DiggRestartListener(DiggAnimationView diggAnimationView)
    {
        view = diggAnimationView;
    }

    public void onAnimationEnd(Animation animation)
    {
        // If this listener is attached to animationSet itself, each end starts the set again, so
        // playback loops until the listener or the animation is removed.
        view.startAnimation(view.animationSet);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        view.setVisibility(0);
    }
}
