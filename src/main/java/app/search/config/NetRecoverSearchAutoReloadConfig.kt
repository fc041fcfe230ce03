/*
 * Holds one switch read from JSON, defaulting to false, and acts as its own type converter and
 * default provider. to() parses a string into an instance, and both create() and the parse
 * fallback yield a default instance.
 */
package app.search.config

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsField
import com.bytedance.serilization.JSONConverter
import com.google.gson.annotations.SerializedName

/**
 * 网络恢复后搜索自动重新加载的开关
 */
internal class NetRecoverSearchAutoReloadConfig : ITypeConverter<Any>, IDefaultValueProvider<Any> {

    @SerializedName("enable_search_auto_reload")
    @SettingsField
    private var enableSearchAutoReload = false


    override fun create(): Any {
        return NetRecoverSearchAutoReloadConfig()
    }

    /**
     * Returns an empty string for any argument, so converting an instance to text carries none of
     * its values.
     */
    override fun from(netRecoverSearchAutoReloadConfig: Any?): String {
        return ""
    }

    /**
     * When JSONConverter.fromJson yields null, the elvis operator substitutes a default instance,
     * so the switch reads false.
     */
    override fun to(value: String): Any? {
        return JSONConverter.fromJson(value, NetRecoverSearchAutoReloadConfig::class.java)
            ?: NetRecoverSearchAutoReloadConfig()
    }

    override fun toString(): String {
        return "NetRecoverSearchAutoReloadConfig{" +
                "enableSearchAutoReload=" + enableSearchAutoReload +
                '}'
    }
}
