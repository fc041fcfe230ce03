/*
 * Text watcher that passes each text change to the edit-text change listener CommentInputLayout
 * holds, looked up on every call so a listener set later is still reached; the before and after
 * callbacks do nothing.
 */
package app.comment.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.bytedance.components.comment.service.richinput.ICommentEditTextChangeListener;

import org.jetbrains.annotations.Nullable;

public final class EditTextWatcher implements TextWatcher {

    public final CommentInputLayout editor;

    public EditTextWatcher(CommentInputLayout editor) {
        this.editor = editor;
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    /**
     * Forwards the whole current text, not just the changed range.
     */
    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        ICommentEditTextChangeListener editTextChangeListener = editor.getMEditTextChangeListener();
        if (editTextChangeListener != null) {
            editTextChangeListener.onEditTextChanged(s);
        }
    }
}
