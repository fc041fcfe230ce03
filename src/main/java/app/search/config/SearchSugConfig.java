/*
 * Holds display settings for the suggestion list, bound to JSON keys through @SerializedName. The
 * constructor and the typed create method both produce sizes of 16.0f and 48.0f.
 */
package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

public class SearchSugConfig implements IDefaultValueProvider<SearchSugConfig> {

    @SerializedName("sug_type")
    @SettingsField
    public int sugType;

    @SerializedName("need_sug_icon")
    @SettingsField
    public boolean needSugIcon;

    @SerializedName("sug_text_size")
    @SettingsField
    public float sugTextSize;

    @SerializedName("sug_item_height")
    @SettingsField
    public float sugItemHeight;

    /**
     * Only the two float sizes are set here. sugType and needSugIcon keep Java's 0 and false.
     */
    public SearchSugConfig() {
        this.sugTextSize = 16.0f;
        this.sugItemHeight = 48.0f;
    }

    @Override
    public SearchSugConfig create() {
        // Assigns all four fields explicitly, to 0, false, 16.0f and 48.0f, matching what the
        // constructor already produces, so the two paths agree.
        SearchSugConfig config = new SearchSugConfig();
        config.sugType = 0;
        config.needSugIcon = false;
        config.sugTextSize = 16.0f;
        config.sugItemHeight = 48.0f;
        return config;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SearchSugConfig{");
        builder.append("mSugType=").append(sugType);
        builder.append(", mNeedSugIcon=").append(needSugIcon);
        builder.append(", sugTextSize=").append(sugTextSize);
        builder.append(", sugItemHeight=").append(sugItemHeight);
        builder.append('}');
        return builder.toString();
    }
}
