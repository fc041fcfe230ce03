/*
 * Gson-mapped WebView preload settings. By default preloading is allowed, webViewPreloadDelayTime
 * is 3000, maxDelayCount is 3 and reporting is off.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

/**
 * [WebView] 是否能够预加载
 */
data class WebViewCanPreloadInfo(
    @SerializedName("webViewCanPreloadNow") var webViewCanPreloadNow:Boolean = true,
    @SerializedName("webViewPreloadDelayTime") var webViewPreloadDelayTime: Int = 3000,
    @SerializedName("enableReport") var enableReport:Boolean = false,
    @SerializedName("maxDelayCount") var maxDelayCount:Int = 3
){
    /**
     * Lists all four fields by name.
     */
    override fun toString(): String {
        return "WebViewCanPreloadInfo(webViewCanPreloadNow=$webViewCanPreloadNow, webViewPreloadDelayTime=$webViewPreloadDelayTime, enableReport=$enableReport, maxDelayCount=$maxDelayCount)"
    }
}
