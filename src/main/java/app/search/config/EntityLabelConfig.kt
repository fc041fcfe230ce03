/*
 * Holds entity-label settings read from JSON: a display style, several feature switches, two
 * URL-parameter maps and a scroll threshold. create() returns a fresh instance carrying the
 * initializer defaults. toString prints every field except isLargeDialog for logging, and the
 * fields have no accessors in this file.
 */
package app.search.config

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.platform.settingsx.annotation.DefaultValueProvider
import com.bytedance.platform.settingsx.annotation.SettingsField
import com.google.gson.annotations.SerializedName

class EntityLabelConfig : IDefaultValueProvider<Any> {

    @SerializedName("style")
    @SettingsField
    private var style = 0

    @SerializedName("icon_enable")
    @SettingsField
    private var iconEnable = false

    @SerializedName("precreate_reuse")
    @SettingsField
    private var preCreateReuse = false

    @SerializedName("report_enable")
    @SettingsField
    private var reportEnable = false

    /**
     * Unlike the other snake_case keys, this JSON key is camelCase, so the payload must use
     * exactly reportStyleEnable.
     */
    @SerializedName("reportStyleEnable")
    @SettingsField
    private var reportStyleEnable = false

    /**
     * 端上下发控制大弹窗模式的开关
     */
    @SerializedName("is_large_dialog")
    @SettingsField
    private var isLargeDialog = false

    /**
     * The master switch defaults to true, while style, icon and report switches default to false
     * or 0.
     */
    @SerializedName("enable")
    @SettingsField
    private var enable = true

    @SerializedName("precreate_webview")
    @SettingsField
    private var preCreateWebView = true

    @SerializedName("preload_data_enable")
    @SettingsField
    private var preloadDataEnable = true

    /**
     * Declared nullable, so readers must handle a null map; the default holds four flags with
     * string values "1" or "0".
     */
    @SerializedName("schema_params")
    @SettingsField
    private var schemaParams: Map<String, String>? = mapOf(
        "hide_bar" to "1",
        "hide_close_btn" to "1",
        "hide_more" to "1",
        "show_bottom_toolbar" to "0"
    )

    @SerializedName("report_schema_params")
    @SettingsField
    @get:DefaultValueProvider
    private var reportSchemaParams: Map<String, String>? = mapOf(
        "hide_bar" to "1",
        "hide_close_btn" to "1",
        "hide_more" to "1",
        "hide_back_close" to "1",
    )

    /**
     * A Double fraction with a default of 0.1.
     */
    @SerializedName("scroll_threshold")
    @SettingsField
    private var scrollThreshold = 0.1

    /**
     * Returns a new instance, so both maps come back with their four default entries.
     */
    override fun create(): Any {
        return EntityLabelConfig()
    }

    /**
     * Maps print in Kotlin's key=value form, for example schemaParams={hide_bar=1,
     * hide_close_btn=1, hide_more=1, show_bottom_toolbar=0}.
     */
    override fun toString(): String {
        return "EntityLabelConfig(" +
                "enable=$enable" +
                ", style=$style" +
                ", iconEnable=$iconEnable" +
                ", preCreateWebView=$preCreateWebView" +
                ", preloadDataEnable=$preloadDataEnable" +
                ", preCreateReuse=$preCreateReuse" +
                ", reportEnable=$reportEnable" +
                ", reportStyleEnable=$reportStyleEnable" +
                ", schemaParams=$schemaParams" +
                ", reportSchemaParams=$reportSchemaParams" +
                ", scrollThreshold=$scrollThreshold" +
                ')'
    }
}
