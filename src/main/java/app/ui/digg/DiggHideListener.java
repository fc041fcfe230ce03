/*
 * Animation listener that hides the given DiggAnimationView once the animation it is attached to
 * finishes. It ignores start and repeat events.
 */
package app.ui.digg;

import android.view.animation.Animation;

import com.bytedance.article.common.ui.DiggAnimationView;

public class DiggHideListener
    implements android.view.animation.Animation.AnimationListener
{

    public final DiggAnimationView view;

    public DiggHideListener(DiggAnimationView diggAnimationView)
    {
        this.view = diggAnimationView;
    }

    public void onAnimationEnd(Animation animation)
    {
        // 8 is View.GONE, so the hidden view also gives up its layout space.
        view.setVisibility(8);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
