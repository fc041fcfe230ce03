/*
 * Declares a local boolean setting under the storage key emoji_config_local_settings, with
 * AppSettingsMigration as a source for older values. EmojiLocalSettings$$Impl backs the getter and
 * setter with the key emoji_panel_first_hide and a default of true.
 */
package com.bytedance.settings.emoji;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.settings.util.AppSettingsMigration;

@Settings(migrations = {AppSettingsMigration.class}, storageKey = "emoji_config_local_settings")
public interface EmojiLocalSettings extends ILocalSettings {

    @LocalSettingGetter
    public boolean getEmojiPanelFirstHide();

    @LocalSettingSetter
    public void setEmojiPanelFirstHide(boolean emojiPanelFirstHide);
}
