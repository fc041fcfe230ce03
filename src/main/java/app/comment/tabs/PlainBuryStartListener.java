/*
 * Chains animations on a CommentDiggBuryLayoutWithoutBuryNumber. When the animation this listener
 * is attached to ends, it starts diggUpAnimation on the bury view; start and repeat events are
 * ignored.
 */
package app.comment.tabs;

import android.view.animation.Animation;

import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithoutBuryNumber;

import org.jetbrains.annotations.Nullable;

public final class PlainBuryStartListener implements Animation.AnimationListener {
    public final CommentDiggBuryLayoutWithoutBuryNumber layout;

    public PlainBuryStartListener(CommentDiggBuryLayoutWithoutBuryNumber layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        layout.getBuryLayout().startAnimation(layout.diggUpAnimation);
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
    }
}
