/*
 * Second IUIConsistencySettings implementation that keeps only an object cache and no Storage; its
 * getter first calls ReadyGuard.ensureReady, and incoming SettingsData is ignored.
 */
package com.ss.android.common.lab;

import com.bytedance.news.common.settings.api.SettingsData;

import lib.platform.settings.core.guard.ReadyGuard;
import toast.config.BaseToastConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IUIConsistencySettings$$ImplX implements IUIConsistencySettings {

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    public static List<Integer> needCacheNodes(String str){

        List<Integer> nodesList = new ArrayList<>();
        List<Integer> tempNodesList = new ArrayList<>();

        nodesList.addAll(tempNodesList);

        return nodesList;
    }

    @Override
    public BaseToastConfig getBaseToastConfig() {
        ReadyGuard.ensureReady();
        throw null;
    }

    @Override
    public void updateSettings() {
        // The no-argument update only clears the cache; nothing in this class puts entries into
        // it.
        mCachedSettings.clear();
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
    }

}
