package com.bytedance.components.comment.service.account;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.components.comment.model.basemodel.CommentUser;

/**
 * What the comment component needs from the host's accounts: the signed-in user, login and
 * binding a phone number.
 */
public interface ICommentAccountService {
    CommentUser getCurrentUser();

    long getCurrentUserId();

    /** Url of the verified badge icon of the given type and size. */
    String getVerifiedWebIconUrl(String type, int size);

    void gotoLoginActivity(Activity activity, Bundle extra);

    boolean isCurrentUser(long userId);

    void notifyBindMobile(Activity activity, String bizType, String trigger, int requestCode, Bundle extra, ICommentBindMobileCallback callback);
}
