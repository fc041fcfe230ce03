/*
 * Reads the use_post_event setting through SettingsManager2 under an id hashed from the parent key
 * and parses it as an integer. The result is cached per instance, so later calls skip the read.
 */
package com.bytedance.article.common.impression.settings;

import app.settings6.SettingsManager2;
import app.store.GlobalStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImpressionSettingConfig$$ModelX {
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    private final String mParentKey;

    public ImpressionSettingConfig$$ModelX(String parentKey) {
        this.mParentKey = parentKey;
    }

    /**
     * Ignores parentKey and returns a new config whose int field keeps its default of 0.
     */
    public static ImpressionSettingConfig getModelInstance(String parentKey) {
        return new ImpressionSettingConfig();
    }

    public static boolean isBlack() {
        Map<String, Object> objects = GlobalStore.objectsByName;
        return false;
    }

    public int get_usePostEvent() {
        Object object = this.mCachedSettings.get("use_post_event");
        if (object == null) {
            System.currentTimeMillis();
            String value = SettingsManager2.readSetting(((this.mParentKey + ">use_post_event").hashCode()), "use_post_event");
            // A missing setting yields 0. Non-numeric text makes Integer.valueOf throw
            // NumberFormatException, and then nothing is cached.
            object = value != null ? Integer.valueOf(value) : 0;
            this.mCachedSettings.put("use_post_event", object);
        }
        return ((Integer) object).intValue();
    }
}
