/*
 * Declares the two locally stored bridge switches with their key names and defaults; the $$Impl
 * and $$ImplX classes implement it, and @Settings names the storage key and the migration class
 * that supplies older values.
 */
package com.ss.android.bridge.api;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.platform.settingsx.annotation.SettingsX;
import com.bytedance.settings.util.LocalSettingsMigration;

@Settings(
        migrations = LocalSettingsMigration.class,
        storageKey = "module_bridge_local_settings"
)
@SettingsX
public interface BridgeLocalSettings extends ILocalSettings {
    /**
     * These key strings are repeated as literals in the implementing classes, so renaming one here
     * does not rename it there.
     */
    String KEY_OLD_JS_TO_BRIDGESDK = "old_js_to_new_bridgesdk";
    String KEY_SKIP_JS_PRIVILEGE_CHECK = "skip_js_privilege_check";
    /**
     * Defaults match the fallbacks the $$Impl getters return: true for the old-JS switch and false
     * for skipping privilege checks.
     */
    boolean OLD_JS_TO_BRIDGESDK_DEFAULT = true;
    boolean SKIP_JS_PRIVILEGE_CHECK_DEFAULT = false;

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean getLocalOldJsToBridgeSdk();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setLocalOldJsToBridgeSdk(boolean value);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean getSkipJsPrivilegeCheck();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setSkipJsPrivilegeCheck(boolean value);
}
