/*
 * Holds an empty cache that nothing fills. updateSettings(SettingsData) ignores its input. Because
 * noStickSettingsList is empty, updateSettings() removes nothing. getDeviceScoreConfig runs
 * ReadyGuard.Diagnostics and then throws NullPointerException through throw null.
 */
package com.bytedance.cynelix.device;

import androidx.annotation.Nullable;

import app.factor.settings.DeviceScoreConfig;
import lib.platform.settings.core.guard.ReadyGuard;

import com.bytedance.news.common.settings.api.SettingsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceScoreSetting$$ImplX implements DeviceScoreSetting {

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private final List<String> noStickSettingsList = Arrays.asList();

    @Override
    public void updateSettings(SettingsData data) {
    }

    @Override
    public void updateSettings() {
        // 清理非sticky的缓存数据
        for (String cachedKey : noStickSettingsList) {
            mCachedSettings.remove(cachedKey);
        }
    }

    @Nullable
    @Override
    public DeviceScoreConfig getDeviceScoreConfig() {
        ReadyGuard.Diagnostics();
        throw null;
    }

    /**
     * The settingKey argument is not used, and the method always returns a new empty list.
     */
    public static List<Integer> needCacheNodes(String settingKey) {
        List<Integer> cacheNodeList = new ArrayList<>();
        cacheNodeList.addAll(new ArrayList<>());
        return cacheNodeList;
    }
}
