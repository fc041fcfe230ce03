/*
 * Supplies the comment component's edit input view by creating a new CommentInputLayout for the
 * given context on every call.
 */
package app.comment.service.richinput;

import android.content.Context;

import com.bytedance.components.comment.service.richinput.ICommentEditTextService;

import app.comment.input.CommentInputLayout;

public class CommentEditTextServiceImpl implements ICommentEditTextService {
    @Override
    public CommentInputLayout createEditInputView(Context context) {
        return new CommentInputLayout(context);
    }
}
