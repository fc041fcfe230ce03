/*
 * Singleton filter whose result comes only from the skip-privilege-check local setting, read
 * afresh on each call; the target and holder arguments are ignored.
 */
package com.ss.android.bridge.api.authenticate;

import com.ss.android.bridge.api.BridgeLocalSettings;
import com.ss.android.bridge.api.BridgeLocalSettingsWrap;

import deps.platform.bridge.core.CommentItemLayout;
import deps.platform.bridge.core.filter.AuthFilter;

/**
 * 本地开关，True 关闭 jsb 调用拦截,False 开启 jsb 调用拦截
 */
public class ProjectModeSwitchAuthFilter<T> extends AuthFilter<T> {

    public static class Inner {
        private static ProjectModeSwitchAuthFilter instance = new ProjectModeSwitchAuthFilter();

        private Inner() {
        }
    }

    public static <T> ProjectModeSwitchAuthFilter<T> inst() {
        return Inner.instance;
    }

    @Override
    public boolean auth(T target, CommentItemLayout holder) {
        BridgeLocalSettings settings = BridgeLocalSettingsWrap.INSTANCE;
        // When the settings wrapper has no instance the filter denies, which matches the setting's
        // default of false.
        if (settings != null) {
            return settings.getSkipJsPrivilegeCheck();
        } else {
            return false;
        }
    }
}
