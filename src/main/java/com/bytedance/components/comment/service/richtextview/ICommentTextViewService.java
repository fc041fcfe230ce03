/*
 * Contract for creating and filling the text views that show comments, replies, replies to replies
 * and updates. An implementation is supplied through CommentTextViewManager, which forwards each
 * call here. createTextView builds the view, and the set methods bind a model item, a Bundle and a
 * CommentState onto an existing view.
 */
package com.bytedance.components.comment.service.richtextview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.CommentReferenceItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

@Keep
public interface ICommentTextViewService {
    TextView createTextView(Context context);
    /**
     * The manager passes needLimitCommentHeight and textMaxHeightRatio through unchanged; the
     * ratio also appears on setReplyToReplyItem but not on the update or reply setters.
     */
    void setCommentItem(@NonNull TextView textView, @NonNull Bundle bundle, @NonNull
            CommentItem commentItem, @NonNull CommentState commentState, boolean needLimitCommentHeight, float textMaxHeightRatio);
    void setOnEllipsisTextClickListener(@NonNull TextView textView, View.OnClickListener onClickListener);
    void setUpdateItem(@NonNull TextView textView, @NonNull Bundle bundle, @NonNull
            UpdateItem updateItem, @NonNull CommentState commentState);
    void setReplyToReplyItem(@NonNull TextView textView, @NonNull Bundle bundle, @NonNull
            CommentReferenceItem commentReferenceItem, @NonNull CommentState commentState, float textMaxHeightRatio);
    void setReplyItem(@NonNull TextView textView, @NonNull Bundle bundle, @NonNull
            ReplyItem replyItem, @NonNull CommentState commentState);
}
