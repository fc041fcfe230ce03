/*
 * Hosts a WebView whose start address is taken from the launching intent's action string. onCreate
 * places the top bar below the status bar, configures WebView storage, cache, JavaScript and
 * clients, and attaches the JavaScript bridge to the activity lifecycle. It registers one
 * AppEnvBridgeModule, and only after that does it load the page.
 */
package com.ss.android.fastconfig

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.bridge.js.JsBridgeManager
import app.bridge.json.BridgeLogger
import app.bridge2.AppEnvBridgeModule
import app.bridge2.WebActivityClient
import app.device.SystemUtils

class BasicWebActivity : AppCompatActivity() {

    /**
     * Created in onCreate only while still null; the same instance is then registered with the
     * lifecycle.
     */
    var appEnvBridge: AppEnvBridgeModule? = null


    /**
     * The View parameter is unused; any click just ends the activity.
     */
    fun onCloseClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_web)

        Log.e("tag", " error")

        val topBarHeight =
            SystemUtils.getStatusBarHeight(this) + SystemUtils.dpToPx(
                this,
                0f
            )

        // The cast requires the bar's parent to be a RelativeLayout, or it throws. Only the top
        // margin changes: the left, right and bottom margins are passed back unchanged.
        findViewById<LinearLayout>(R.id.top_bar).layoutParams.run {
            this as RelativeLayout.LayoutParams
            setMargins(leftMargin, topBarHeight.toInt(), rightMargin, bottomMargin)
        }

        val intent = intent
        // The action string is used as the page URL; when it is null, nothing is loaded.
        val action = intent?.action


        val webView: WebView = findViewById(R.id.webView)
        webView.settings.defaultTextEncodingName = "utf-8"
        WebView.setWebContentsDebuggingEnabled(true)
        webView.settings.domStorageEnabled = true
        // init app cache before webView.loadUrl
        webView.settings.setAppCacheMaxSize(8 * 1024 * 1024.toLong()) // 8MB
        webView.settings.setAppCachePath(applicationContext.cacheDir.absolutePath)
        webView.settings.setAllowFileAccess(true)
        webView.settings.setAppCacheEnabled(true)
        webView.settings.javaScriptEnabled = true
        webView.setWebViewClient(WebActivityClient(this))
        webView.setWebChromeClient(WebChromeClient())
        // js bridge
        // 1. set up
        JsBridgeManager.delegateJavaScriptInterface(webView, lifecycle)

        // 2. register bridge method module
        if (appEnvBridge == null) {
            BridgeLogger.debug("BasicWebActivity", " register AppEnvBridgeModuleImpl js bridge")
            appEnvBridge = AppEnvBridgeModule()
        }
        JsBridgeManager.registerJsBridgeWithLifeCycle(appEnvBridge!!, lifecycle)

        // 3. load url
        action?.run {
            // Runs after bridge registration, so the page loads with the module already in place.
            findViewById<WebView>(R.id.webView).loadUrl(this)
        }

    }

}
