/*
 * Contract for the comment input view a dialog drives. It exposes the input, emoji board, IME and
 * forward views, builds CommentPublishParams from dialog params with a forward choice, and handles
 * drafts keyed by a target string, images, hints, danmaku enabling and InputState entries. It also
 * toggles the emoji board and has its own create and destroy hooks. Because it extends
 * DialogStateListener, an implementation also receives the dialog's state callbacks.
 */
package app.comment.input;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ss.android.image.Image;

import app.comment.dialog.CommentDialogParams;
import app.comment.dialog.CommentPublishParams;
import app.comment.dialog.DialogStateListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CommentInput extends DialogStateListener {

    @Nullable
    EditText getInputView();

    @Nullable
    View getEmojiBoardView();

    @Nullable
    View getEmojiImeLayout();

    @Nullable
    View getEmojiBtn();

    @Nullable
    View getImeBtn();

    @Nullable
    CheckBox getForwardChkView();

    boolean isValid(@NotNull CommentDialogParams args);

    void sendComment();

    void setCommentHint(@NotNull String hint);

    void addState(@NotNull InputState state);

    void removeState(@NotNull InputState state);

    void setCommentContentListener(@Nullable ContentListener listener);

    boolean isEmojiShowing();

    void showEmojiBoard();

    void hideEmojiBoard();

    @Nullable
    View getRootView();

    @Nullable
    CommentPublishParams getComment(@NotNull CommentDialogParams params, boolean isForward);

    void clear();

    void setDanmakuContentEnable(boolean enable);

    void setImage(@NotNull Image image);

    void setImageUri(@NotNull String image);

    @Nullable
    String getSelectedImageUri();

    void onCreate();

    void onDestroy();

    void saveDraft(@NotNull String target, @Nullable CommentPublishParams params);

    void setData(@NotNull CommentDialogParams params);

    void setForwardChecked(boolean check);
}
