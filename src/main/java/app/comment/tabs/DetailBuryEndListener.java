/*
 * Chains animations on the detail bottom bar layout. When the animation this listener is attached
 * to ends, it starts diggTranslateBackAnimation on the bury view; start and repeat events are
 * ignored.
 */
package app.comment.tabs;

import android.view.animation.Animation;

import com.bytedance.components.comment.view.CommentDetailBottomDiggBuryLayout;

import org.jetbrains.annotations.Nullable;

public final class DetailBuryEndListener implements Animation.AnimationListener {

    public final CommentDetailBottomDiggBuryLayout layout;

    public DetailBuryEndListener(CommentDetailBottomDiggBuryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        this.layout.getBuryLayout().startAnimation(this.layout.diggTranslateBackAnimation);
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
    }
}
