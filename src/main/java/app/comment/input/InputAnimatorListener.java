/*
 * Animator listener that, when an input animation ends, has the BaseCommentInputView recompute its
 * input layout height so the layout matches the final size.
 */
package app.comment.input;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bytedance.components.comment.dialog.view.BaseCommentInputView;

import org.jetbrains.annotations.Nullable;

public final class InputAnimatorListener extends AnimatorListenerAdapter {

    public final BaseCommentInputView view;

    public InputAnimatorListener(BaseCommentInputView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator a) {
        int defaultInt = BaseCommentInputView.DEFAULT_INT;
        view.adjustInputLayoutHeight();
    }
}
