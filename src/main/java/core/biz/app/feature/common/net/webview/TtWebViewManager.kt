package core.biz.app.feature.common.net.webview

import android.content.Context
import platform.base.app.util.log.Logger2

/**
 * Sets up the app's web view kernel once per process. There is no TTWebView kernel here: pages run
 * on the system WebView, so the set-up only records that it ran.
 */
class TtWebViewManager private constructor() {

    companion object {
        private const val TAG = "LYNX_TT_WEBVIEW"

        @Volatile
        private var instance: TtWebViewManager? = null

        @JvmStatic
        fun getInstance(): TtWebViewManager {
            return instance ?: synchronized(TtWebViewManager::class.java) {
                instance ?: TtWebViewManager().also { instance = it }
            }
        }
    }

    @Volatile
    var isInitialized: Boolean = false
        private set

    @Synchronized
    fun initTTWebView(context: Context) {
        Logger2.d(TAG, "initTTWebView()")
        // The flag is set first, so a second call does nothing.
        if (!isInitialized) {
            isInitialized = true
            Logger2.d(TAG, "web view kernel: system WebView in " + context.packageName)
        }
    }
}
