/*
 * Holds the impression setting that Gson reads from the JSON key use_post_event.
 */
package com.bytedance.article.common.impression.settings;

import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

import app.util2.StringLogUtils;

public class ImpressionSettingConfig {
    @SerializedName("use_post_event")
    @SettingsField
    public int usePostEvent;

    @Override
    public String toString() {
        return StringLogUtils.buildIntChar(StringLogUtils.createBuilderWithString("ImpressionSettingConfig{usePostEvent="), this.usePostEvent, '}');
    }

    /**
     * Only the exact value 1 turns this on; 0, 2 or any negative value reads as false.
     */
    public boolean usePostEvent() {
        return this.usePostEvent == 1;
    }
}
