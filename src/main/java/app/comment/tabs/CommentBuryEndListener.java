/*
 * Chains animations on a CommentDiggBuryLayout. When the animation this listener is attached to
 * ends, it starts the layout's diggTranslateBack animation on the bury view; start and repeat
 * events do nothing.
 */
package app.comment.tabs;

import android.view.animation.Animation;

import com.bytedance.components.comment.view.CommentDiggBuryLayout;

import org.jetbrains.annotations.Nullable;

public final class CommentBuryEndListener implements Animation.AnimationListener {

    public final CommentDiggBuryLayout layout;

    public CommentBuryEndListener(CommentDiggBuryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        layout.getBuryLayout().startAnimation(layout.diggTranslateBack);
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
    }
}
