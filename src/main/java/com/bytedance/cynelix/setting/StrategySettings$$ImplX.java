/*
 * Implements StrategySettings on top of ReadyGuard. getStrategyConfig first calls
 * ReadyGuard.ensureReady, updateSettings(SettingsData) ignores its argument, and updateSettings()
 * only empties mCachedSettings.
 */
package com.bytedance.cynelix.setting;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;

import lib.platform.settings.core.guard.ReadyGuard;
import app.factor.config.ComponentStrategyConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class StrategySettings$$ImplX implements StrategySettings {
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Builds a new one-element list holding 960797835 on each call; str is not read.
     */
    public static List<Integer> needCacheNodes(String str) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(960797835);
        return arrayList;
    }

    @Nullable
    public ComponentStrategyConfig getStrategyConfig() {
        ReadyGuard.ensureReady();
        throw null;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
    }

    @Override
    public void updateSettings() {
        this.mCachedSettings.clear();
    }
}
