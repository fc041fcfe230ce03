/*
 * Routes rich comment text rendering through one swappable static implementation of
 * ICommentTextViewService. Callers use the eagerly built singleton from instance(), and each
 * interface method forwards to whatever implementation register or registerIfNeed last stored.
 * Until one is stored, createTextView yields a plain TextView and every setter returns without
 * touching the view. An implementation must therefore be registered before binding if styled text
 * is expected.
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
public class CommentTextViewManager implements ICommentTextViewService {

    /**
     * Built when the class loads and never replaced; the private constructor keeps it the only
     * instance.
     */
    private static CommentTextViewManager sInstance = new CommentTextViewManager();

    private CommentTextViewManager() {
    }
    public static CommentTextViewManager instance() {
        return sInstance;
    }
    /**
     * Static, so it is shared by the singleton and by every caller, and it stays null until a
     * register method runs.
     */
    private static ICommentTextViewService sCommentTextViewImpl;

    /**
     * Overwrites any earlier implementation, unlike registerIfNeed, which keeps the first one
     * stored.
     */
    public static void register(@NonNull ICommentTextViewService impl) {
        sCommentTextViewImpl = impl;
    }
    public static void registerIfNeed(@NonNull ICommentTextViewService impl) {
        if (sCommentTextViewImpl == null) {
            sCommentTextViewImpl = impl;
        }
    }

    @Override
    public TextView createTextView(Context context) {
        // Without an implementation, callers still get an unstyled TextView built from the given
        // context.
        if (sCommentTextViewImpl == null) {
            return new TextView(context);
        }
        return sCommentTextViewImpl.createTextView(context);
    }

    @Override
    public void setCommentItem(@NonNull TextView textView, @NonNull
        Bundle bundle, @NonNull CommentItem commentItem, @NonNull CommentState commentState, boolean b, float textMaxHeightRatio) {
        // With no implementation the view is left as it was; the same early return guards every
        // setter below.
        if (sCommentTextViewImpl == null) {
            return;
        }
        // The flag b is passed through as the interface's needLimitCommentHeight argument.
        sCommentTextViewImpl.setCommentItem(textView, bundle, commentItem, commentState, b, textMaxHeightRatio);
    }

    @Override
    public void setOnEllipsisTextClickListener(@NonNull TextView textView, View.OnClickListener onClickListener) {
        if (sCommentTextViewImpl == null) {
            return;
        }
        sCommentTextViewImpl.setOnEllipsisTextClickListener(textView, onClickListener);
    }

    @Override
    public void setUpdateItem(@NonNull TextView textView, @NonNull
        Bundle bundle, @NonNull UpdateItem updateItem, @NonNull CommentState commentState) {
        if (sCommentTextViewImpl == null) {
            return;
        }
        sCommentTextViewImpl.setUpdateItem(textView, bundle, updateItem, commentState);
    }

    @Override
    public void setReplyToReplyItem(@NonNull TextView textView, @NonNull
        Bundle bundle, @NonNull CommentReferenceItem replyItemReply, @NonNull CommentState commentState, float textMaxHeightRatio) {
        if (sCommentTextViewImpl == null) {
            return;
        }
        sCommentTextViewImpl.setReplyToReplyItem(textView, bundle, replyItemReply, commentState, textMaxHeightRatio);
    }

    @Override
    public void setReplyItem(@NonNull TextView textView, @NonNull Bundle bundle, @NonNull
        ReplyItem replyItem, @NonNull CommentState commentState) {
        if (sCommentTextViewImpl == null) {
            return;
        }
        sCommentTextViewImpl.setReplyItem(textView, bundle, replyItem, commentState);
    }
}
