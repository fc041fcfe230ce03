/*
 * An accessor that keeps no settings of its own: getBridgeConfig only runs ReadyGuard.check(), and
 * updating just clears a cache that this class never fills.
 */
package com.ss.android.newmedia.helper;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;

import lib.platform.settings.core.guard.ReadyGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BridgeConfigSettings$$ImplX implements BridgeConfigSettings{

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Returns a new mutable list that is empty for every config value.
     */
    public static List<Integer> needCacheNodes(String config){
        List<Integer> nodes = new ArrayList<>();
        nodes.addAll( new ArrayList<Integer>());
        return nodes;
    }

    @Nullable
            @Override
    public BridgeConfigModel getBridgeConfig(){
        ReadyGuard.check();
        // ReadyGuard.check() is expected to throw before this point.
        throw null;
    }

    @Override
    public void updateSettings(){
        mCachedSettings.clear();
    }

    /**
     * Ignores the data passed in; nothing is stored or evicted.
     */
    @Override
    public void updateSettings(SettingsData settingData){

    }
}
