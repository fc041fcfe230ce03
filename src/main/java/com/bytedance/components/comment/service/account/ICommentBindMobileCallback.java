package com.bytedance.components.comment.service.account;

/**
 * Told about each step of the bind-phone flow started before posting a comment.
 */
public interface ICommentBindMobileCallback {
    void onShow();

    void onClose();

    void onSendAuthCode();

    void onConfirm();

    void onBind();

    void onCancelUnbind();

    void onConfirmUnbind();

    void onCancelGiveUpOldAccount();

    void onGiveUpOldAccount();
}
