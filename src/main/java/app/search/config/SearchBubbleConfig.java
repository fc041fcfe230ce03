/*
 * Settings model for a search bubble; each field is bound to a JSON key by its serialized name.
 * Field initializers set the defaults, so the instance that create returns already carries them:
 * enabled, close button shown, dismiss time 5000, word limit 9 and non-null hint and tips text.
 * All colour strings default to null, and no format check is made on them here.
 */
package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

public class SearchBubbleConfig implements IDefaultValueProvider<Object> {

    @SettingsField
    @SerializedName("enable")
    public boolean enabled = true;
    @SettingsField
    @SerializedName("search_bar_hint_text")
    public String searchBarHintText = "搜索";
    @SettingsField
    @SerializedName("auto_dismiss_time")
    public long autoDismissTime = 5000;
    @SettingsField
    @SerializedName("show_close")
    public boolean showClose = true;
    @SettingsField
    @SerializedName("detail_show_vertical")
    public boolean detailShowVertical;
    @SettingsField
    @SerializedName("word_max_length")
    public int wordMaxLength = 9;
    @SettingsField
    @SerializedName("enable_custom")
    public boolean enableCustom;
    /**
     * Colour fields are plain strings with null defaults; any parsing happens wherever they are
     * used.
     */
    @SettingsField
    @SerializedName("close_color")
    public String closeColor;
    @SettingsField
    @SerializedName("show_arrow")
    public boolean showArrow;
    @SettingsField
    @SerializedName("text_color")
    public String textColor;
    @SettingsField
    @SerializedName("border_color")
    public String borderColor;
    @SettingsField
    @SerializedName("background_color")
    public String backgroundColor;
    @SettingsField
    @SerializedName("split_color")
    public String splitColor;
    @SettingsField
    @SerializedName("shader_color")
    public String shaderColor;
    @SettingsField
    @SerializedName("show_new_search_bubble")
    public boolean showNewSearchBubble;
    @SettingsField
    @SerializedName("tips")
    public String tips = "点击搜索";


    @Override
    public Object create() {
        return new SearchBubbleConfig();
    }

    @Override
    public String toString() {
        // Colour and tips values are printed without quotes, while searchBarHintText is quoted.
        return "SearchBubbleConfig{" +
                "enable=" + enabled +
                ", searchBarHintText='" + searchBarHintText + '\'' +
                ", autoDismissTime=" + autoDismissTime +
                ", showClose=" + showClose +
                ", detailShowVertical=" + detailShowVertical +
                ", wordMaxLength=" + wordMaxLength +
                ", enableCustom=" + enableCustom +
                ", closeColor=" + closeColor +
                ", showArrow=" + showArrow +
                ", textColor=" + textColor +
                ", borderColor=" + borderColor +
                ", backgroundColor=" + backgroundColor +
                ", splitColor=" + splitColor +
                ", shaderColor=" + shaderColor +
                ", showNewSearchBubble=" + showNewSearchBubble +
                ", tips=" + tips +
                '}';
    }
}
