/*
 * Shows a web page inside a fragment and passes results from other screens back into it as DOM
 * events. createPage picks one of three preset addresses by type. onCreateView falls back to the
 * "bundle_url" argument and writes the address back into the arguments. It then sizes the top bar,
 * sets up the WebView, clients and bridge, and loads the page. onActivityResult acts only while
 * the type 3 address is shown. For request 100 or 101 with RESULT_OK, it loads a javascript: URL
 * that dispatches a window CustomEvent carrying the lr id and either the record list or a video
 * URL.
 */
package com.ss.android.fastconfig

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.bytedance.sdk.bridge.js.JsBridgeManager
import app.bridge.json.BridgeLogger
import app.bridge2.AppEnvBridgeModule
import app.debug.fastconfig.manager.FastConfigManager
import app.bridge2.FastConfigWebClient
import app.device.SystemUtils
import kotlin.annotation.AnnotationRetention

class FastConfigFragment : Fragment() {
    companion object {
        @JvmField
        var recordsRefreshEvent: String = "saitama-lr-records-refresh"
        /**
         * Name of the event dispatched after request 101 succeeds.
         */
        @JvmField
        var recordsDeleteEvent: String = "saitama-lr-records-delete"

        /**
         * SOURCE retention means the annotation is dropped at compile time.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type

        /**
         * Types 1, 2 and 3 each set a preset pageUrl. Any other value leaves pageUrl null, so
         * onCreateView reads "bundle_url" from the arguments. If that is also absent, no page
         * loads.
         */
        @JvmStatic
        fun createPage(
            type: Int,
        ): Fragment {
            return FastConfigFragment().apply {
                if (type == 1) {
                    pageUrl =
                        "https://api.toutiaoapi.com/gf/demand_experience/?hide_bar=1&hide_status_bar=1&bounce_disable=1"
                } else if (type == 2) {
                    pageUrl =
                        "https://api.toutiaoapi.com/gf/demand_experience/libraPage/"
                } else if (type == 3) {
                    pageUrl =
                        "https://i.snssdk.com/gf/demand_experience/lrList/"
                }

            }
        }
    }


    var appEnvBridge: AppEnvBridgeModule? = null
    /**
     * This value decides what loads, and also whether onActivityResult reacts, since that method
     * compares it with the type 3 address.
     */
    var pageUrl: String? = null

    /**
     * Lets onActivityResult reach the WebView; while it is null, the safe calls drop the result
     * without loading anything.
     */
    var rootView: View? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only the type 3 page receives results, and a null data intent ends handling.
        if ("https://i.snssdk.com/gf/demand_experience/lrList/" == pageUrl) {
            if (data == null) return;
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    val lrId = data.getStringExtra("feature_lr_id")
                    val records = data.getStringArrayListExtra("records")
                    // Needs the "records" extra, because a missing list throws here. Elements are
                    // joined unchanged, so ["{\"a\":1}", "{\"b\":2}"] becomes [{"a":1},{"b":2}],
                    // and each element must already be a valid JavaScript literal.
                    val recordsJson = records!!.joinToString(
                        ",", prefix = "[", postfix = "]"
                    ) { it }
                    // Builds javascript:window.dispatchEvent(new CustomEvent("<event>", {detail:
                    // {lr_id: "<id>", records: [...]}})). lrId is quoted, but the records array is
                    // inserted bare.
                    val url = StringBuilder("javascript:window.dispatchEvent(new CustomEvent(\"")
                        .append(recordsRefreshEvent)
                        .append("\", {detail: {lr_id: ")
                        .append("\"").append(lrId).append("\", ")
                        .append("records: ")
                    url.append("$recordsJson")
                    url.append("}}))")
                    rootView?.findViewById<WebView>(R.id.webView)?.loadUrl(url.toString())
                }
            } else if (requestCode == 101) {
                if (resultCode == Activity.RESULT_OK) {
                    // 删除视频
                    val lrId = data.getStringExtra("feature_lr_id")
                    val url = data.getStringExtra("video_url")
                    // Same event shape for deletion, with detail {lr_id, url}. A missing extra
                    // appears as the text null inside the quotes.
                    val jsUrl = StringBuilder("javascript:window.dispatchEvent(new CustomEvent(\"")
                        .append(recordsDeleteEvent)
                        .append("\", {detail: {lr_id: ")
                        .append("\"").append(lrId).append("\", ")
                        .append("url: \"$url\"")
                        .append("}}))")
                    rootView?.findViewById<WebView>(R.id.webView)?.loadUrl(jsUrl.toString())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Storing the address in the arguments lets a fragment that the system recreates (with
        // pageUrl null) read it back from "bundle_url".
        var bundle = arguments
        if (bundle == null) {
            bundle = Bundle()
            arguments = bundle
        }
        if (pageUrl == null) pageUrl = bundle.getString("bundle_url")
        bundle.putString("bundle_url", pageUrl)
        super.onCreate(savedInstanceState)

        val root = inflater.inflate(
            R.layout.fragment_lab_fast_config_layout,
            container, false,
        ) as ViewGroup
        rootView = root
        val toolBar = root.findViewById<View>(R.id.top_bar)
        // Finishes the whole hosting activity, not just this fragment.
        root.findViewById<View>(R.id.close).setOnClickListener { activity?.finish() }
        toolBar.layoutParams.run {
            this as RelativeLayout.LayoutParams
            // With app info type 13, the margin is the status bar height plus 15 dp. Otherwise, 15
            // dp is added to the layout's existing top margin.
            val topBarHeight = if (FastConfigManager.instance.appInfo?.type == 13) {
                (SystemUtils.getStatusBarHeight(context) + SystemUtils.dpToPx(context, 15f)).toInt()
            } else {
                topMargin + SystemUtils.dpToPx(context, 15f).toInt()
            }
            setMargins(leftMargin, topBarHeight, rightMargin, bottomMargin)
        }

        val webView: WebView = root.findViewById(R.id.webView)
        webView.settings.setDefaultTextEncodingName("utf-8")
        // A fully transparent background lets the fragment's own layout show behind the page.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        WebView.setWebContentsDebuggingEnabled(true)
        webView.settings.domStorageEnabled = true
        // init app cache before webView.loadUrl
        webView.settings.setAppCacheMaxSize(8 * 1024 * 1024.toLong()) // 8MB
        webView.settings.setAppCachePath(context!!.applicationContext.cacheDir.absolutePath)
        webView.settings.setAllowFileAccess(true)
        webView.settings.setAppCacheEnabled(true)
        webView.settings.setJavaScriptEnabled(true)
        webView.setWebViewClient(FastConfigWebClient(this))
        webView.setWebChromeClient(WebChromeClient())
        // js bridge
        // 1. set up
        JsBridgeManager.delegateJavaScriptInterface(webView, lifecycle)

        // 2. register bridge method module
        if (appEnvBridge == null) {
            BridgeLogger.debug("FastConfigFragment", " register AppEnvBridgeModuleImpl js bridge")
            appEnvBridge = AppEnvBridgeModule()
        }
        // Runs on every onCreateView; after the first time, it reuses the same module instance.
        JsBridgeManager.registerJsBridgeWithLifeCycle(appEnvBridge!!, lifecycle)

        // 3. load url
        pageUrl?.let {
            // A null pageUrl leaves the WebView empty.
            webView.loadUrl(it)
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
