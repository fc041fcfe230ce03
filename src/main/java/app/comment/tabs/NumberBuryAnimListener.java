/*
 * Chains animations on a CommentDiggBuryLayoutWithBuryNumber. When the animation this listener is
 * attached to ends, it starts buryReturnAnim on the bury view; start and repeat events are
 * ignored.
 */
package app.comment.tabs;

import android.view.animation.Animation;

import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithBuryNumber;

import org.jetbrains.annotations.Nullable;

public final class NumberBuryAnimListener implements Animation.AnimationListener {
    public final CommentDiggBuryLayoutWithBuryNumber layout;

    public NumberBuryAnimListener(CommentDiggBuryLayoutWithBuryNumber layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        this.layout.getBuryLayout().startAnimation(this.layout.buryReturnAnim);
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
    }
}
