/*
 * A second implementation of the same setting, routed through SettingsManager2 with a numeric id
 * and the key name local_unfollow_user_id. The constructor first checks readiness through
 * ReadyGuard. The getter reads by that id and name, and the setter converts the value with the
 * String converter from AppUtils before writing it under the same id and name.
 */
package com.bytedance.ugc.followrelation.extension.settings;

import android.content.SharedPreferences;

import app.util3.AppUtils;
import font.scale.SettingsMigration;
import app.store.GlobalStore;
import lib.platform.settings.core.guard.ReadyGuard;
import app.settings6.SettingsManager2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FollowRelationLocalSettings$$ImplX implements FollowRelationLocalSettings {
    private final ConcurrentHashMap<String, Object> mCachedSettings;
    private SettingsMigration mMigration;
    private SharedPreferences mMigrationRecorder;
    private SharedPreferences.Editor mMigrationRecorderEdit;

    public FollowRelationLocalSettings$$ImplX() {
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        this.mCachedSettings = concurrentHashMap;
        // Readiness is ensured before anything else in the constructor.
        ReadyGuard.ensureReady();
        throw null;
    }

    @Override 
    public String getLocalUnfollowUserId() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Reads and writes share the same id and key, so both address one stored value.
        SettingsManager2.readLocalSetting(-912000428, "local_unfollow_user_id");
        throw null;
    }

    @Override 
    public void setLocalUnfollowUserId(String str) {
        String str2 = null;
        try {
            // A conversion failure is swallowed and leaves the value null, which is then written
            // as it is.
            str2 = AppUtils.getConverter(String.class).from(str);
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(-912000428, "local_unfollow_user_id", str2, str2);
        throw null;
    }
}
