/*
 * Second GaiaSettings implementation whose only state is a cache map: updateSettings(SettingsData)
 * does nothing, and the no-argument updateSettings empties the map.
 */
package com.bytedance.android.gaia.setting;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;

import deps.core.app.features.gaia.GaiaSwitchConfig;
import lib.platform.settings.core.guard.ReadyGuard;

import java.util.concurrent.ConcurrentHashMap;

public class GaiaSettings$$ImplX implements GaiaSettings {
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    @Nullable
    @Override
    public GaiaSwitchConfig getGaiaSettings() {
        ReadyGuard.Diagnostics();
        throw null;
    }

    @Override
    public void updateSettings(SettingsData result) {
    }

    @Override
    public void updateSettings() {
        mCachedSettings.clear();
    }
}
