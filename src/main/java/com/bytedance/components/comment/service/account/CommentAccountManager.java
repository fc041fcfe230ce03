/*
 * Static facade for the account service. One shared instance forwards each account query to the
 * implementation last passed to register, which is kept in a static field. Until register runs,
 * every method returns a fallback instead of failing: a null user, id 0, an empty URL, false, or
 * no action. A later register call replaces the earlier implementation for all callers.
 */
package com.bytedance.components.comment.service.account;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.components.comment.model.basemodel.CommentUser;

public class CommentAccountManager implements ICommentAccountService {
    /**
     * Built eagerly and assigned nowhere else, so instance() never returns null.
     */
    private static CommentAccountManager sInstance = new CommentAccountManager();
    /**
     * Null until register is called, which is why every method checks it first.
     */
    private static ICommentAccountService sCommentAccountServiceImpl;

    private CommentAccountManager() {
    }

    public static CommentAccountManager instance() {
        return sInstance;
    }

    public static void register(@NonNull ICommentAccountService service) {
        sCommentAccountServiceImpl = service;
    }

    @Override
    public CommentUser getCurrentUser() {
        if (sCommentAccountServiceImpl != null) {
            return sCommentAccountServiceImpl.getCurrentUser();
        }
        return null;
    }

    @Override
    public long getCurrentUserId() {
        if (sCommentAccountServiceImpl != null) {
            return sCommentAccountServiceImpl.getCurrentUserId();
        }
        return 0;
    }

    /**
     * @param type 认证图标类型
     * @param size 图标大小
     */
    @Override
    public String getVerifiedWebIconUrl(String type, int size) {
        if (sCommentAccountServiceImpl != null) {
            return sCommentAccountServiceImpl.getVerifiedWebIconUrl(type, size);
        }
        // An empty string rather than null when nothing is registered, so callers can use the
        // result without a null check.
        return "";
    }

    @Override
    public void gotoLoginActivity(Activity activity, Bundle extra) {
        if (sCommentAccountServiceImpl != null) {
            sCommentAccountServiceImpl.gotoLoginActivity(activity, extra);
        }
    }

    @Override
    public boolean isCurrentUser(long userId) {
        if (sCommentAccountServiceImpl != null) {
            return sCommentAccountServiceImpl.isCurrentUser(userId);
        }
        return false;
    }

    @Override
    public void notifyBindMobile(Activity activity, String bizType, String trigger, int requestCode, Bundle extra, ICommentBindMobileCallback callback) {
        if (sCommentAccountServiceImpl != null) {
            sCommentAccountServiceImpl.notifyBindMobile(activity, bizType, trigger, requestCode, extra, callback);
        }
    }
}
