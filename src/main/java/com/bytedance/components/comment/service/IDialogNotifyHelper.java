package com.bytedance.components.comment.service;

import android.app.Dialog;

/** Told when a comment dialog shows or hides, so other floating UI can make way. */
public interface IDialogNotifyHelper {
    void notifyDialogShow(Dialog dialog);

    void notifyDialogHide(Dialog dialog);
}
