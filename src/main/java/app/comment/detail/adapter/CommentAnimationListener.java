/*
 * Restores a comment row's saved background and removes the comment's id from the adapter's
 * pending-animation list when a pulse animation ends or is cancelled. Without this, the id would
 * stay queued and the row would pulse again each time it is rebound.
 */
package app.comment.detail.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bytedance.components.comment.model.basemodel.CommentItem;

public class CommentAnimationListener extends AnimatorListenerAdapter {
    public final View view;
    public final Drawable background;
    public final CommentItem comment;
    public final CommentListAdapter adapter;

    public CommentAnimationListener(CommentListAdapter adapter, View view, Drawable background,
                                    CommentItem comment) {
        this.adapter = adapter;
        this.view = view;
        this.background = background;
        this.comment = comment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAnimationEnd(Animator animation) {
        // The background is captured before the animator starts, so setting it again undoes what
        // the pulse left on the view.
        view.setBackgroundDrawable(background);
        if (adapter.animatedIds != null) {
            // List.remove with a boxed id removes only the first matching entry, so an id queued
            // twice stays queued once.
            adapter.animatedIds.remove(comment.id);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAnimationCancel(Animator animation) {
        view.setBackgroundDrawable(background);
        if (adapter.animatedIds != null) {
            adapter.animatedIds.remove(comment.id);
        }
    }
}
