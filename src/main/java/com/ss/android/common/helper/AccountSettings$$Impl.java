package com.ss.android.common.helper;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings$$Impl;

/**
 * AccountSettings is UgcDockerViewSettings (the account module's app settings, storage key
 * module_account_app_settings), so its implementation is that one.
 */
public class AccountSettings$$Impl extends UgcDockerViewSettings$$Impl {

    public AccountSettings$$Impl(Storage storage) {
        super(storage);
    }
}
