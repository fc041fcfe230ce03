/*
 * Holds settings for a search widget and its pre-dialog, bound to JSON keys with @SerializedName
 * and tagged @SettingsField. The constructor gives every field an explicit default, so no field
 * relies on Java's zero values. create returns a fresh default instance and toString dumps the
 * values on one line for logging. Nothing here validates counts, intervals or texts, so payload
 * values are stored exactly as received.
 */
package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchWidgetModel implements IDefaultValueProvider {

    @SerializedName("initiate_create_type")
    @SettingsField
    public int initiateCreateType;

    @SerializedName("enable_search_word")
    @SettingsField
    public boolean enableSearchWord;

    /**
     * Defaults to 5 * 60 * 1000L = 300000. The L makes the last multiplication long, although
     * 300000 also fits in an int.
     */
    @SerializedName("fetch_word_interval")
    @SettingsField
    public long fetchWordInterval;

    @SerializedName("fetch_word_count")
    @SettingsField
    public int fetchWordCount;

    @SerializedName("fetch_word_size")
    @SettingsField
    public int fetchWordSize;

    /**
     * A new empty ArrayList per instance, so the default is an empty list rather than null.
     */
    @SerializedName("support_widget_brand_names")
    @SettingsField
    public List<String> supportWidgetBrandNames;

    @SerializedName("enable_pre_dialog")
    @SettingsField
    public boolean enablePreDialog;

    @SerializedName("just_for_test")
    @SettingsField
    public boolean justForTest;

    /**
     * This and the four pre-dialog texts below default to an empty string, so a default instance
     * never holds null in them.
     */
    @SerializedName("background_image_url")
    @SettingsField
    public String backgroundImageUrl;

    @SerializedName("pre_dialog_box_hint")
    @SettingsField
    public String preDialogBoxHint;

    @SerializedName("pre_dialog_hint_title")
    @SettingsField
    public String preDialogHintTitle;

    @SerializedName("pre_dialog_hint_content")
    @SettingsField
    public String preDialogHintContent;

    @SerializedName("pre_dialog_ok_button_hint")
    @SettingsField
    public String preDialogOkButtonHint;

    @SerializedName("enable_large_text_size")
    @SettingsField
    public boolean enableLargeTextSize;

    /**
     * One of the few flags defaulting to true, alongside enableSearchWord and enablePreDialog.
     */
    @SerializedName("disable_splash_ad")
    @SettingsField
    public boolean disableSplashAd;

    /**
     * Defaults to 1, while widgetGuideGap defaults to 30.
     */
    @SerializedName("widget_guide_count")
    @SettingsField
    public int widgetGuideCount;

    @SerializedName("widget_guide_gap")
    @SettingsField
    public int widgetGuideGap;

    /**
     * An int defaulting to 0, as does initiateCreateType.
     */
    @SerializedName("service_start_cmd_ctrl")
    @SettingsField
    public int serviceStartCmdCtrl;

    public SearchWidgetModel() {
        this.initiateCreateType = 0;
        this.enableSearchWord = true;
        this.fetchWordInterval = 5 * 60 * 1000L;
        this.fetchWordCount = 2;
        this.fetchWordSize = 15;
        this.supportWidgetBrandNames = new ArrayList<>();
        this.enablePreDialog = true;
        this.justForTest = false;
        this.backgroundImageUrl = "";
        this.preDialogBoxHint = "";
        this.preDialogHintTitle = "";
        this.preDialogHintContent = "";
        this.preDialogOkButtonHint = "";
        this.enableLargeTextSize = false;
        this.disableSplashAd = true;
        this.widgetGuideCount = 1;
        this.widgetGuideGap = 30;
        this.serviceStartCmdCtrl = 0;
    }

    /**
     * Builds a new instance on each call, so callers never share one mutable default.
     */
    @Override
    public Object create() {
        return new SearchWidgetModel();
    }

    /**
     * Some values are wrapped in single quotes even when numeric or boolean, so a default instance
     * prints fetchWordSize='15'. The print order also differs from the declaration order.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SearchWidgetModel{");
        builder.append("initiateCreateType=").append(initiateCreateType);
        builder.append(", enableSearchWord=").append(enableSearchWord);
        builder.append(", fetchWordInterval=").append(fetchWordInterval);
        builder.append(", fetchWordCount=").append(fetchWordCount);
        builder.append(", supportWidgetBrandNames=").append(supportWidgetBrandNames);
        builder.append(", enablePreDialog=").append(enablePreDialog);
        builder.append(", justForTest=").append(justForTest);
        builder.append(", backgroundImageUrl='").append(backgroundImageUrl).append('\'');
        builder.append(", preDialogBoxHint='").append(preDialogBoxHint).append('\'');
        builder.append(", preDialogHintTitle='").append(preDialogHintTitle).append('\'');
        builder.append(", preDialogHintContent='").append(preDialogHintContent).append('\'');
        builder.append(", preDialogOKButtonHint='").append(preDialogOkButtonHint).append('\'');
        builder.append(", enableLargeTextSize='").append(enableLargeTextSize).append('\'');
        builder.append(", fetchWordSize='").append(fetchWordSize).append('\'');
        builder.append(", disableSplashAd=").append(disableSplashAd);
        builder.append(", widgetGuideCount='").append(widgetGuideCount).append('\'');
        builder.append(", widgetGuideGap=").append(widgetGuideGap);
        builder.append(", serviceStartCmdCtrl=").append(serviceStartCmdCtrl);
        builder.append('}');
        return builder.toString();
    }
}
