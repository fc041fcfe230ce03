package com.ss.android.common.service;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.article.common.NightModeAsyncImageView;

/**
 * Binds a user's verification badge onto avatar views.
 */
public interface IUgcAvatarViewHelper extends IService {

    /** Shows the badge that the auth type's config names, or hides both views. */
    void bindVerify(NightModeAsyncImageView verifyView, NightModeAsyncImageView verifyWrapper, String authType);

    /** Shows the icon at the given size; an empty url leaves the view as it is. */
    void setVerifyIcon(NightModeAsyncImageView verifyView, int verifyHeight, int verifyWidth, String iconUrl);
}
