/*
 * Chains animations on a CommentDiggBuryLayout. When the animation this listener is attached to
 * ends, it starts the layout's diggRotateOut animation on the digg view; start and repeat events
 * do nothing.
 */
package app.comment.tabs;

import android.view.animation.Animation;

import com.bytedance.components.comment.view.CommentDiggBuryLayout;

import org.jetbrains.annotations.Nullable;

public final class CommentDiggAnimListener implements Animation.AnimationListener {

    public final CommentDiggBuryLayout layout;

    public CommentDiggAnimListener(CommentDiggBuryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        layout.getDiggLayout().startAnimation(layout.diggRotateOut);
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
    }
}
