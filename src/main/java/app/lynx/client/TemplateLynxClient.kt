/*
 * Turns resource URLs requested by a template into loadable URIs, and reports load, error and
 * timing events to GlobalState.Monitor. TemplateLynxClient overrides callbacks of base class o and
 * reads all of its inputs from the ValbeRaView it wraps. That view's templateSource picks the
 * lookup strategy in a(), and its templateOption supplies request settings. Timing relies on k()
 * running before u(), since both use startTimeNanos. The private serviceCenter() gives the
 * resource-loader lookup a shared instance that is replaced lazily.
 */
package app.lynx.client

import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import app.core.GlobalState
import app.gecko.init.GeckoManager
import app.template.loader.TemplateManager
import app.template.loader.archive.ResourceCache
import app.template.loader.archive.TemplateArchiveManager
import app.util2.StringLogUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.resourceloader.config.CustomLoaderConfig
import com.lynx.tasm.LynxPerfMetric
import d.k.g.o
import loader.request.LynxResourceRequest
import loader.request.UriRoute
import loader.request.UrlRequest
import org.json.JSONObject
import java.io.File

/**
 * templateContext is the single source of URL, source, option, version and view data for every
 * callback below.
 */
internal class TemplateLynxClient(@JvmField val templateContext: ValbeRaView) : o() {

    /**
     * Set by k() and read by u(), so its value is only meaningful after k() has run at least once.
     */
    @JvmField
    var startTimeNanos: Long = 0

    override fun a(resourceUrl: String?): String? {
        var imageResourceUrl: String? = resourceUrl
        // This runs before the null check, so resolveUrl can receive a null resourceUrl.
        templateContext.imageRedirector?.run {
            val imageRedirectUrl = resolveUrl(imageResourceUrl,
                    templateContext.templateUrl, templateContext.templateParams)
            if (imageRedirectUrl != null) {
                return imageRedirectUrl
            }
        }
        val baseUrl = templateContext.templateUrl
        val baseSource = templateContext.templateSource
        // The same option is cast three ways; whichever cast fails yields null and disables only
        // the branch that needs it.
        val nlSendGeckoRequest = templateContext.templateOption as? LynxResourceRequest
        val nlUrlRequest = templateContext.templateOption as? UrlRequest
        val nlIUrlRequest = templateContext.templateOption as? UrlRequest
        if (resourceUrl == null) {
            return null
        }
        // For these sources a LynxResourceRequest option is required. Without one, the result is
        // null even though resourceUrl itself is present.
        if (baseSource == "resource_asset" || baseSource == "resource_cdn" || baseSource == "resource_gecko") {
            if (nlSendGeckoRequest == null) {
                imageResourceUrl = null
            } else {
                // The new request inherits the location, channel and access settings plus every
                // way of the template's own request. A missing pageLoader leaves fallbackInfo
                // null, which resolves to null.
                val fallbackInfo = GlobalState.pageLoader?.loadResource(LynxResourceRequest(resourceUrl)?.apply {
                    localPaths = nlSendGeckoRequest.localPaths
                    channel = nlSendGeckoRequest.channel
                    rootDir = nlSendGeckoRequest.rootDir
                    accessKey = nlSendGeckoRequest.accessKey
                    offlineEnabled = nlSendGeckoRequest.offlineEnabled
                    nlSendGeckoRequest.ways.forEach {
                        addWay(it)
                    }
                })
                // Only a UriRoute with a non-empty URI counts as a hit; any other result type
                // gives null.
                imageResourceUrl = if (fallbackInfo is UriRoute && !TextUtils.isEmpty(fallbackInfo.uri.toString())) fallbackInfo.uri.toString() else null
            }
        } else if (baseSource == "bullet_resource_builtin" || baseSource == "bullet_resource_cdn" || baseSource == "bullet_resource_gecko") {
            // Because bizNameSpace is null here, the service always comes from the default get()
            // lookup.
            val bizNameSpace: String? = null
            val bullet2ResourceLoaderService = if (TextUtils.isEmpty(bizNameSpace)) {
                serviceCenter().get(IResourceLoaderService::class.java)
            } else {
                serviceCenter().a(bizNameSpace!!, IResourceLoaderService::class.java)
                        ?: serviceCenter().get(IResourceLoaderService::class.java)
            }
            // An empty resourceUrl skips this block, so "" is returned as is.
            if (resourceUrl.isNotEmpty()) {
                // A "./" path is rebased onto the request URL's text before its first slash. For
                // example, request "pkg/main.js" and "./img.png" give index 3 and "pkg/img.png".
                // Without a UrlRequest, or with no slash after position 0, the path is kept.
                val bulletResourceUrl = if (resourceUrl.startsWith("./") && resourceUrl.length > 2) {
                    try {
                        nlUrlRequest?.url?.let { requestUrl ->
                            val index = requestUrl.indexOf("/")
                            if (index > 0) {
                                requestUrl.substring(0, index) + resourceUrl.substring(1)
                            } else {
                                resourceUrl
                            }
                        } ?: run {
                            resourceUrl
                        }
                    } catch (e: Throwable) {
                        resourceUrl
                    }
                } else {
                    resourceUrl
                }
                imageResourceUrl = if (bullet2ResourceLoaderService != null) {
                    // A fresh config from g() is filled field by field from the request's
                    // loaderConfig when one exists.
                    val bulletLoaderConfig = d.c.x.a.b.a.r.a.g(null, 1)
                    nlIUrlRequest?.loaderConfig?.let { config ->
                        bulletLoaderConfig.a_5 = config.a_5
                        bulletLoaderConfig.b = config.b
                        bulletLoaderConfig.c = config.c
                        bulletLoaderConfig.d_5 = config.d_5
                        bulletLoaderConfig.e = config.e
                        bulletLoaderConfig.f = config.f
                        bulletLoaderConfig.g = config.g
                        bulletLoaderConfig.h = config.h
                        bulletLoaderConfig.j = config.j
                        bulletLoaderConfig.i = config.i
                        bulletLoaderConfig.m = config.m
                    }

                    // This is assigned after the copy, so this loader order always replaces any
                    // a_5 taken from the request.
                    bulletLoaderConfig.a_5 = CustomLoaderConfig(false).apply {
                        this.loaderSequence = mutableListOf(
                                d.c.x.a.b.a.r.a.c.GECKO,
                                d.c.x.a.b.a.r.a.c.BUILTIN)
                    }
                    bullet2ResourceLoaderService.loadSync(bulletResourceUrl, bulletLoaderConfig)?.run {
                        // A null or empty b falls back to the original resourceUrl, while a null
                        // load result falls back to the rebased bulletResourceUrl.
                        b.takeUnless { it.isNullOrEmpty() }?.let {
                            when (this.c) {
                                d.c.x.a.b.a.m.ASSET -> {
                                    Uri.Builder()
                                            .scheme("asset")
                                            .authority("")
                                            .path(b)
                                            .build().toString()
                                }
                                d.c.x.a.b.a.m.DISK -> {
                                    Uri.fromFile(File(b)).toString()
                                }
                                else -> {
                                    bulletResourceUrl
                                }
                            }
                        } ?: resourceUrl
                    } ?: bulletResourceUrl
                } else {
                    bulletResourceUrl
                }
            }
        } else if (resourceUrl?.run {
                    startsWith("http://") || startsWith("https://")
                } == true) {
            val baseKey = baseUrl?.let {
                try {
                    it.substring(0, it.lastIndexOf("/"))
                } catch (e: Exception) {
                    null
                }
            }
            if (baseKey != null) {
                // The absolute URL is mapped to a file name recorded for the loaded channel, and
                // it is used only if that file exists on disk.
                val templateName = TemplateManager.getLoadedChannel(baseKey)?.templateNames?.get(resourceUrl)
                imageResourceUrl = if (!StringUtils.isEmpty(templateName) &&
                        StringLogUtils.fileExists(templateName!!)) StringLogUtils.concatStrings(
                            "file://", templateName) else null
            } else {
                imageResourceUrl = null
            }
        } else if (resourceUrl?.startsWith("gecko://") == true && resourceUrl.length > 8) {
            val geckoAbsolutePath = "${GeckoManager.rootDir.absolutePath}/${resourceUrl.substring(8)}"
            imageResourceUrl = if (StringLogUtils.fileExists(geckoAbsolutePath)) StringLogUtils.concatStrings(
                "file://", geckoAbsolutePath) else null
        } else if (resourceUrl?.startsWith("assets:///") != true && resourceUrl?.startsWith(
                        "res:///") != true) {
            // Only relative "./" paths are handled here; any other URL in this branch yields null.
            if (resourceUrl?.startsWith("./") == true && resourceUrl.length > 2) {
                val templateKey = baseUrl?.let {
                    try {
                        it.substring(0, it.lastIndexOf("/"))
                    } catch (e: Exception) {
                        null
                    }
                }
                if (templateKey != null) {
                    // This splits baseUrl into directory key and file name. For example,
                    // "ch/page.js" gives key "ch" and name "page.js".
                    val templateName = baseUrl?.let {
                        try {
                            it.substring(it.lastIndexOf("/") + 1,
                                    it.length)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    imageResourceUrl = if (templateName != null) {
                        try {
                            when (baseSource) {
                                "gecko" -> {
                                    val fullPath = TemplateManager.getTemplateContent(templateKey, templateName)
                                    if (fullPath != null) {
                                        val index = fullPath.indexOf("/")
                                        "file://${fullPath.substring(0, index)}${resourceUrl.substring(1)}"
                                    } else {
                                        null
                                    }
                                }
                                "online" -> {
                                    "file://${TemplateArchiveManager.instance.rootDir}/$templateKey/$templateName${resourceUrl.substring(1)}"
                                }
                                "local" -> {
                                    val fullPath = ResourceCache.instance.stringCache[baseUrl
                                            ?: ""]
                                            ?: ""
                                    val index = fullPath.indexOf("/")
                                    "asset:///${if (index >= 0) fullPath.substring(0,
                                            index) else ""}${resourceUrl.substring(1)}"
                                }
                                else -> null
                            }
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    imageResourceUrl = null
                }
            } else {
                imageResourceUrl = null
            }
        }
        return imageResourceUrl
    }

    /**
     * The metric becomes a JSON object that is passed as both arguments. A null metric sends
     * nulls, and any exception is swallowed.
     */
    override fun e(metric: LynxPerfMetric?) {
        try {
            val json = metric?.toJSONObject()
            GlobalState.Monitor?.monitorDuration("lynx_load_perf_log", json, json)
        } catch (e: Exception) {
        }
    }


    /**
     * The debug toast is posted to the view so that it runs through the view's queue. The report
     * is sent only if errorMessage parses as a JSON object, so a plain-text or null message is
     * silently dropped.
     */
    override fun h(errorMessage: String?) {
        if (GlobalState.DebugSwitch.isDebugEnabled()) {
            templateContext.lynxView.post { ->
                Toast.makeText(templateContext.context, "模板:" + templateContext.templateUrl + "  onLoadFailed, 错误信息：" + errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
        try {
            JSONObject(errorMessage).run {
                GlobalState.Monitor?.monitorDuration("lynx_load_failed", this, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Copies the template's pageVersion onto the lifecycle object, if there is one; l() does the
     * same.
     */
    override fun i() {
        templateContext.lynxLifeCycle?.scmCardVersion = templateContext.pageVersion
    }

    /**
     * Only the start time is stored; the url argument is ignored.
     */
    override fun k(url: String?) {
        startTimeNanos = System.nanoTime()
    }

    override fun l() {
        templateContext.lynxLifeCycle?.scmCardVersion = templateContext.pageVersion
    }

    /**
     * Same flow as h(), but the parsed message is reported under "lynx_js_exception".
     */
    override fun o(errorMessage: String?) {
        if (GlobalState.DebugSwitch.isDebugEnabled()) {
            templateContext.lynxView.post { ->
                Toast.makeText(templateContext.context, "模板:" + templateContext.templateUrl + "  onReceivedError, 错误信息：" + errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
        try {
            JSONObject(errorMessage).run {
                GlobalState.Monitor?.monitorDuration("lynx_js_exception", this, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Elapsed time is nanoseconds divided by 1,000,000 and keyed by templateUrl. For example,
     * 250,000,000 ns gives 250.0. If k() never ran, the start is 0 and the value is the raw
     * nanoTime in milliseconds.
     */
    override fun u() {
        try {
            JSONObject()?.run {
                put(templateContext.templateUrl, ((System.nanoTime() - startTimeNanos).toFloat() / 1000000))
                GlobalState.Monitor?.monitorEvent("lynx_page_tti", null, this, null)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same as e(), but reported under "lynx_page_update_perf_log".
     */
    override fun y(metric: LynxPerfMetric?) {
        try {
            val json = metric?.toJSONObject()
            GlobalState.Monitor?.monitorDuration("lynx_page_update_perf_log", json, json)
        } catch (e: Exception) {
        }

    }

    override fun f() {

    }

    // Shared service center; the empty placeholder is swapped for a real one on first use
    private fun serviceCenter(): d.c.x.a.b.a.o.e {
        synchronized(d.c.x.a.b.a.p.d_2.b) {
            var center = d.c.x.a.b.a.p.d_2.b
            // The new instance is written back to the static field, so later calls reuse it
            // instead of building another.
            if (center is d.c.x.a.b.a.p.c) {
                center = d.c.x.a.b.a.p.d_2(null)
                d.c.x.a.b.a.p.d_2.b = center
            }
            return center
        }
    }
}
