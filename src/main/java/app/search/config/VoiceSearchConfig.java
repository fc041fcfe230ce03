/*
 * Holds settings for the voice search button, read from the JSON keys show and text.
 */
package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

public class VoiceSearchConfig implements IDefaultValueProvider {

    @SerializedName("show")
    @SettingsField
    public int showType;

    @SerializedName("text")
    @SettingsField
    public String text;

    /**
     * Leaves showType at 0 and text at null. Only create sets text to an empty string.
     */
    public VoiceSearchConfig() {
    }

    @Override
    public VoiceSearchConfig create() {
        VoiceSearchConfig config = new VoiceSearchConfig();
        config.showType = 0;
        config.text = "";
        return config;
    }

    @Override
    public String toString() {
        // Prints under the labels mShowType and mBtnText rather than the field names.
        StringBuilder sb = new StringBuilder("VoiceSearchConfig{mShowType=");
        sb.append(showType);
        sb.append(", mBtnText='");
        sb.append(text);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
