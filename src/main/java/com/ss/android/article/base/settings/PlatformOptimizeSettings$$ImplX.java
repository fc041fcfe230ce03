/*
 * Alternate PlatformOptimizeSettings implementation that keeps no storage.
 * updateSettings(SettingsData) ignores its argument, the no-argument updateSettings clears the
 * in-memory cache, and the getter calls ReadyGuard.assertReady before anything else.
 */
package com.ss.android.article.base.settings;

import com.bytedance.news.common.settings.api.SettingsData;

import app.platform.settings.PlatformOptimizeConfig;
import lib.platform.settings.core.guard.ReadyGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("ALL")
public class PlatformOptimizeSettings$$ImplX implements PlatformOptimizeSettings {
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
    public static List<Integer> needCacheNodes(String s) {
        List<Integer> needCacheNodes = new ArrayList<>();
        List<Integer> arrayList = new ArrayList<>();
        needCacheNodes.addAll(arrayList);
        return needCacheNodes;
    }

    @Override
    public PlatformOptimizeConfig getTouchDelegateHelperConfig() {
        ReadyGuard.assertReady();
        throw null;
    }

    @Override
    public void updateSettings(SettingsData data) {

    }

    @Override
    public void updateSettings() {
        // Empties the cache so later reads cannot see entries stored before this call.
        mCachedSettings.clear();
    }


}
