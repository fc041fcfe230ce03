/*
 * Singleton whose target starts as CommentEditTextServiceImpl; register replaces it for every
 * later createEditInputView call.
 */
package com.bytedance.components.comment.service.richinput;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.comment.input.CommentInputLayout;
import app.comment.service.richinput.CommentEditTextServiceImpl;

/**
 * 将输入框的创建委托给已注册的实现
 */
@Keep
public class CommentEditTextManager implements ICommentEditTextService {

    private static CommentEditTextManager sInstance = new CommentEditTextManager();
    @NonNull
    private static ICommentEditTextService sCommentEditTextImpl = new CommentEditTextServiceImpl();

    private CommentEditTextManager() {
    }

    public static CommentEditTextManager instance() {
        return sInstance;
    }

    public static void register(@NonNull ICommentEditTextService service) {
        sCommentEditTextImpl = service;
    }

    @Override
    public CommentInputLayout createEditInputView(Context context) {
        return sCommentEditTextImpl.createEditInputView(context);
    }
}
