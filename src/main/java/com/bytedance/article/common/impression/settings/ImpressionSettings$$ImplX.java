/*
 * Alternate ImpressionSettings implementation whose reads never return a value:
 * getImpressionConfig calls ReadyGuard.ensureReady, then throw null raises a NullPointerException.
 */
package com.bytedance.article.common.impression.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;

import lib.platform.settings.core.guard.ReadyGuard;

import java.util.concurrent.ConcurrentHashMap;

public class ImpressionSettings$$ImplX implements ImpressionSettings {
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

    @Override
    @Nullable
    public ImpressionSettingConfig getImpressionConfig() {
        ReadyGuard.ensureReady();
        throw null;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
    }

    @Override
    public void updateSettings() {
        // Only clears this instance's cache; updateSettings(SettingsData) ignores its argument.
        this.mCachedSettings.clear();
    }
}
