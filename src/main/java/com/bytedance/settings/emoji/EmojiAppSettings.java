/*
 * Declares the emoji settings contract through annotations. EmojiAppSettings$$Impl implements it,
 * using the same AppSettingsMigration and the key emoji_config.
 */
package com.bytedance.settings.emoji;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.settings.util.AppSettingsMigration;

import emoji.settings2.EmojiSettingsDefaults;
import emoji.settings2.EmojiSettings2;

@Settings(migrations = {AppSettingsMigration.class}, storageKey = "emoji_config_settings")
public interface EmojiAppSettings extends ISettings {

    // EmojiSettingsDefaults is the fallback the implementation returns when no value can be found
    // or parsed. The Gson converter matches the Gson parsing the implementation performs.
    @DefaultValueProvider(EmojiSettingsDefaults.class)
    @AppSettingGetter(desc = "更多点赞表情", key = "emoji_config", owner = "settings.owner")
    @TypeConverter(GsonConverter.class)
    EmojiSettings2 getEmojiConfig();

}
