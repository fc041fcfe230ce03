/*
 * Declares a single local setting, the user id of a local unfollow, as a getter and setter pair
 * that the two implementations in this package provide.
 */
package com.bytedance.ugc.followrelation.extension.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.platform.settingsx.annotation.SettingsX;

/**
 * Carries annotations from both settings libraries, and storageKey names the group in which the
 * value is kept.
 */
@Settings(storageKey = "module_ugc_local_settings")
@SettingsX
public interface FollowRelationLocalSettings extends ILocalSettings {
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    String getLocalUnfollowUserId();

    /**
     * Paired with the getter above; both implementations use the key local_unfollow_user_id for
     * it.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setLocalUnfollowUserId(String localUnfollowUserId);
}
