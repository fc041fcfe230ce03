/*
 * Restores a view's background once an animation stops, whether it ends or is cancelled. In both
 * cases it first sets a fixed color resource on the view, then sets the drawable that was captured
 * when the listener was built.
 */
package app.comment.detail.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bytedance.ugc.comment.R;

public class BackgroundResetListener extends AnimatorListenerAdapter {
    private final View view;
    private final Drawable background;

    public BackgroundResetListener(final CommentDetailListAdapter adapter, final View view,
                                   final Drawable background) {
        this.view = view;
        this.background = background;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        view.setBackgroundColor(view.getResources().getColor(R.color.ssxinmian4));
        view.setBackgroundDrawable(background);
    }

    /**
     * Ending does exactly what cancelling does, so the view returns to its stored drawable
     * whichever way the animation stops.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        view.setBackgroundColor(view.getResources().getColor(R.color.ssxinmian4));
        view.setBackgroundDrawable(background);
    }
}
