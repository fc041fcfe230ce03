/*
 * Guarded settings implementation: reads go through ReadyGuard.checkReady, and updateSettings()
 * clears the cached values map.
 */
package com.bytedance.ugc.dockerview.settings;

import com.bytedance.news.common.settings.api.SettingsData;

import lib.platform.settings.core.guard.ReadyGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UgcDockerViewSettings$$ImplX implements UgcDockerViewSettings {

    private final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();

    public String getUserAuthConfig() {
        ReadyGuard.checkReady();
        throw null;
    }

    public void updateSettings() {
        mCachedSettings.clear();
    }

    public void updateSettings(SettingsData settingsData) {
    }

    /**
     * The version argument is ignored; the list always has exactly one fixed entry.
     */
    public static List<Integer> needCacheNodes(String version) {
        ArrayList<Integer> needCacheNodes = new ArrayList<Integer>();
        needCacheNodes.add(923342917);
        return needCacheNodes;
    }
}
