/*
 * Settings model holding an enable flag and a block_js string under those JSON keys; create
 * returns a fresh instance with false and null defaults.
 */
package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

public class NovelBlockImgConfig implements IDefaultValueProvider<Object> {

    @SettingsField
    @SerializedName("enable")
    public boolean enabled;
    @SettingsField
    @SerializedName("block_js")
    public String blockJs;

    @Override
    public Object create() {
        return new NovelBlockImgConfig();
    }

    @Override
    public String toString() {
        // The flag is printed under its JSON key "enable", not its field name.
        return "NovelBlockImgConfig{" +
                "enable=" + enabled +
                ", blockJs='" + blockJs + '\'' +
                '}';
    }
}
