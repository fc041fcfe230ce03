/*
 * Holds a WebViewCanPreloadInfo under a fixed setting key, defaulting to a new instance, and logs
 * the new value at debug level when it changes.
 */
package app.cynelix.strategy

import app.cynelix.setting.KeyedSetting
import com.bytedance.cynelix.utils.CynelixLoggerHandler

class WebViewPreloadStrategy : KeyedSetting<Any>(
    "cynelix_webView_Preload_strategy",
    WebViewCanPreloadInfo()
) {
    /**
     * A value of any other type makes a cast throw ClassCastException.
     */
    override fun onValueChanged(oldVal: Any, newVal: Any) {
        // both values must be preload infos
        oldVal as WebViewCanPreloadInfo
        val newInfo = newVal as WebViewCanPreloadInfo
        newInfo.webViewCanPreloadNow

        CynelixLoggerHandler.d("CynelixWebViewPreloadSwitchStrategy", "newVal = $newInfo")
    }
}
