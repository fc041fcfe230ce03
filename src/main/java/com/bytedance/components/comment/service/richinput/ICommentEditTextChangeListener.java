/*
 * Single-method listener interface for changes to edit text.
 */
package com.bytedance.components.comment.service.richinput;

import androidx.annotation.Keep;

@Keep
public interface ICommentEditTextChangeListener {

    /**
     * 文本变化的监听回调
     * @param charSequence 变化后的文本
     */
    void onEditTextChanged(CharSequence charSequence);
}
