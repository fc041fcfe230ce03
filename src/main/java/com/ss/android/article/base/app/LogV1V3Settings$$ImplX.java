/*
 * Alternative LogV1V3Settings implementation whose update methods do nothing beyond clearing its
 * own cache map. needCacheNodes returns a new empty list whatever type is passed.
 */
package com.ss.android.article.base.app;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;

import app.click.category.LogV3Model;
import lib.platform.settings.core.guard.ReadyGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LogV1V3Settings$$ImplX implements LogV1V3Settings {
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    public static List<Integer> needCacheNodes(String type) {
        ArrayList newCache = new ArrayList();
        newCache.addAll(new ArrayList());
        return newCache;
    }
    
    @Override
    @Nullable
    public LogV3Model getLogV1V3Settings() {
        ReadyGuard.ensureReady();
        throw null;
    }
    
    @Override
    public void updateSettings() {
        // Clearing the map is the only effect of the no-argument update, and the SettingsData
        // overload does nothing.
        this.mCachedSettings.clear();
        return;
    }
    
    @Override
    public void updateSettings(SettingsData settingsData) {
        return;
    }
}
