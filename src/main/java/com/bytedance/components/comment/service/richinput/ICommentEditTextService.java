/*
 * Contract for building the comment input view; CommentEditTextManager forwards
 * createEditInputView to an implementation of it.
 */
package com.bytedance.components.comment.service.richinput;

import android.content.Context;

import androidx.annotation.Keep;

import app.comment.input.CommentInputLayout;

@Keep
public interface ICommentEditTextService {

    /**
     * 创建评论输入框
     * @param context context
     * @return CommentInputLayout
     */
    CommentInputLayout createEditInputView(Context context);
}
