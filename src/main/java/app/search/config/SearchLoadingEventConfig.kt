/*
 * Holds search-result loading settings read from JSON and exposes each through a getter. All
 * defaults are off except forceStopMillis, which is 7000 ms (7 s). Like the auto-reload config, it
 * is its own type converter and default provider: to() parses text and falls back to a new default
 * instance when parsing yields null.
 */
package app.search.config

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsField
import com.bytedance.serilization.JSONConverter
import com.google.gson.annotations.SerializedName

/**
 * 搜索结果页配置loading相关的埋点配置及动画是否生效的开关
 */
internal class SearchLoadingEventConfig : ITypeConverter<Any>, IDefaultValueProvider<Any> {

    /**
     * 是否发送中断加载事件
     */
    @SerializedName("enable_interrupt_loading")
    @SettingsField
    private var enableInterruptLoading = false
    fun getEnableInterruptLoading() = enableInterruptLoading

    /**
     * 强制结束loading动画及加载事件的时间
     */
    @SerializedName("force_stop_millis")
    @SettingsField
    private var forceStopMillis: Long = 7000
    /**
     * Measured in milliseconds as a Long; the default 7000 equals 7 seconds.
     */
    fun getForceStopMillis() = forceStopMillis

    /**
     * 是否停止动画效果
     */
    @SerializedName("stop_loading")
    @SettingsField
    private var stopLoading: Boolean = false
    fun getStopLoading() = stopLoading

    @SerializedName("is_use_new_loading")
    @SettingsField
    private var isUseNewLoading = false
    /**
     * The getter name drops the "is" prefix of the field it returns.
     */
    fun getUseNewLoading() = isUseNewLoading

    override fun create(): Any {
        return SearchLoadingEventConfig()
    }

    /**
     * Returns an empty string whatever the argument.
     */
    override fun from(searchLoadingEventConfig: Any?): String {
        return ""
    }

    /**
     * A null result from JSONConverter.fromJson is replaced by a default instance, so callers of
     * to() get a non-null value in that case.
     */
    override fun to(value: String): Any? {
        return JSONConverter.fromJson(value, SearchLoadingEventConfig::class.java)
            ?: SearchLoadingEventConfig()
    }

    /**
     * Labels the first value with its JSON key enable_interrupt_loading, while the other values
     * use field names.
     */
    override fun toString(): String {
        return "SearchLoadingEventConfig{" +
                "enable_interrupt_loading=" + enableInterruptLoading +
                ", forceStopMillis=" + forceStopMillis +
                ", stopLoading=" + stopLoading +
                ", isUseNewLoading=" + isUseNewLoading +
                '}'
    }
}
