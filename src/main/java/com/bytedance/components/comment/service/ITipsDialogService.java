/*
 * Callbacks for tip dialogs in the comment flow. Separate hooks fire when the comment bar is
 * clicked, when the comment list is entered and when a comment is published. One more method may
 * show a hint about the extendable input view, anchored to a content view.
 */
package com.bytedance.components.comment.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.components.comment.ICommentListHelper;

@Keep
public interface ITipsDialogService {
    void onClickCommentBar();

    void onEnterComment(Context context, ICommentListHelper commentListHelper);

    void onCommentPublished(Context context, ICommentListHelper commentListHelper);

    /**
     * 尝试弹出输入框扩张提示框
     *
     * @param activity     发评的Activity
     * @param isInputViewExtendOpen 输入框扩张是否开启
     * @param typeStr      发评页弹出框的类型
     * @param anchorView   以内容view为anchor弹出extend弹出框
     */
    void tryShowInputViewExtendTipDialog(@NonNull final Activity activity, Boolean isInputViewExtendOpen, String typeStr, @NonNull final View anchorView);
}
