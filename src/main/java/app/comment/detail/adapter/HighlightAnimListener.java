/*
 * Ends a highlight pulse on a comment row. Whether the animation finishes or is cancelled, it
 * restores the background drawable captured before the pulse and drops the comment's id from the
 * adapter's highlightIds, so the next bind does not pulse that row again.
 */
package app.comment.detail.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bytedance.components.comment.model.basemodel.CommentItem;

public class HighlightAnimListener extends AnimatorListenerAdapter {

    private final CommentAdapter adapter;
    private final View itemView;
    private final Drawable background;
    private final CommentItem comment;

    public HighlightAnimListener(final CommentAdapter adapter, final View view,
                                 final Drawable background, final CommentItem comment) {
        this.adapter = adapter;
        this.itemView = view;
        this.background = background;
        this.comment = comment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.itemView.setBackgroundDrawable(background);
        if (this.adapter.highlightIds != null) {
            // Long.valueOf makes List.remove(Object) remove the id as a value rather than treat it
            // as an index. Only one occurrence is removed.
            this.adapter.highlightIds.remove(Long.valueOf(this.comment.id));
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.itemView.setBackgroundDrawable(background);
        if (this.adapter.highlightIds != null) {
            this.adapter.highlightIds.remove(Long.valueOf(this.comment.id));
        }
    }
}
