/*
 * Wraps a single Lynx page container. obtainLynxView builds the view on first call with a bridge
 * module and the chosen render thread strategy, and ties release to an activity's destroy event.
 * load registers interceptorDelegate under this instance's identifier, builds a loader config over
 * CDN alone or over Gecko, builtin and CDN, and loads the template. The loading flag blocks repeat
 * loads until release or unload clears it. Action interception and URL resolution go through
 * interceptorDelegate, which forwards to the optional interceptor.
 */
package com.android.community.supreme.common.widget.lynx

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.cache.image.GsonProvider
import app.lynx.client.LynxPageContainer
import app.lynx.client.TemplateCallback
import app.lynx.util.JsonMapConverter
import action.handler.DefaultActionHandler
import action.handler.HandlerRegistry
import loader.request.UrlRequest
import bullet.loader.config.LoaderChannel
import bullet.loader.config.LoaderConfig
import com.bytedance.ies.bullet.service.base.resourceloader.config.CustomLoaderConfig
import com.bytedance.sdk.bridge.lynx.LynxDelegateBridgeModule
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.tasm.LynxViewBuilder
import com.lynx.tasm.TemplateData
import com.lynx.tasm.base.LLog
import lynx.render.LynxClientBase
import lynx.render.RenderThreadStrategy
import org.json.JSONObject

open class LynxComponent(val cdnOnly: Boolean = false) {

    /**
     * When templateData is null, load still sets loading and registers the handler but loads no
     * template.
     */
    class ComponentData(val templateData: TemplateData?, val channel: String, val bundle: String, val prefetch: Boolean, val templateUrl: String)

    /**
     * globalProps is serialized at call time, so later changes to it do not reach TemplateData
     * already built here.
     */
    fun createTemplateData(
        data: MutableMap<String, Any?>,
        injectInitialGlobal: Boolean = true
    ): TemplateData {
        val d: TemplateData = TemplateData.fromMap(data)
        if (injectInitialGlobal) {
            val globalPropsJson = GsonProvider.getGson().toJson(globalProps)
            if (d.f) {
                LLog.w("Lynx", "can not update readOnly TemplateData")
            } else {
                d.d()
                d.h("globalProps", globalPropsJson)
            }
        }
        return d
    }

    class ViewClient : LynxClientBase()

    var lynxView: LynxPageContainer? = null
    var lynxViewObserver: TemplateCallback? = null

    var loading = false

    var interceptor: Interceptor2? = null
    /**
     * Keys this instance in HandlerRegistry and is copied into globalProps as containerID at
     * construction; changing it later does not update containerID.
     */
    var identifier = "${this.hashCode()}"
    var threadStrategy = RenderThreadStrategy.ALL_ON_UI
    var globalProps: MutableMap<String, String> = mutableMapOf("containerID" to identifier)

    /**
     * Registered instead of interceptor, so interceptor can be set or swapped after load; with
     * none set, actions are not intercepted and resolveUrl falls back to Interceptor2, which
     * returns null.
     */
    var interceptorDelegate = object : Interceptor2() {
        override fun onInterceptAction(view: View?, url: String?, type: String?, name: String?, params: String?): Boolean {
            return interceptor?.onInterceptAction(view, url, type, name, params) ?: false
        }

        override fun resolveUrl(parentUrl: String?, back: String?, ignore: String?): String? {
            return interceptor?.resolveUrl(parentUrl, back, ignore) ?: super.resolveUrl(parentUrl, back, ignore)
        }
    }

    fun load(componentData: ComponentData) {
        val templateData = componentData.templateData
        // A second load before release or unload is ignored.
        if (loading) {
            return
        }
        loading = true
        templateData?.e = true
        // Removing before adding keeps repeated loads from attaching viewClient twice.
        lynxView?.removeLynxViewClient(viewClient)
        lynxView?.addLynxViewClient(viewClient)
        HandlerRegistry.addActionHandler(identifier, interceptorDelegate)
        // cdnOnly gives a CDN-only sequence and flags 2; otherwise Gecko, then builtin, then CDN,
        // with flags 0.
        val channels2 = if (cdnOnly) mutableListOf(LoaderChannel.CDN) else mutableListOf(
            LoaderChannel.GECKO,
            LoaderChannel.BUILTIN, LoaderChannel.CDN,
        )
        val loaderConfig = LoaderConfig().also {
            it.channel = componentData.channel
            it.bundle = componentData.bundle
            it.prefetch = componentData.prefetch
            it.flags = if (cdnOnly) 2 else 0
            it.customLoaderConfig = CustomLoaderConfig(false).apply {
                loaderSequence = channels2
            }
        }
        val request = UrlRequest(componentData.templateUrl).also {
            it.callback = loaderConfig
            it.enabled = true
        }
        // If obtainLynxView has not created a view yet, nothing loads, but loading stays true.
        if (templateData != null) {
            lynxView?.let {
                // tries the memory and preload caches before the resource loader service
                it.loadTemplate(request, templateData)
            }
        }
    }

    open class Interceptor2 : DefaultActionHandler() {
        /**
         * Throws NullPointerException, so an interceptor built on this class must override it.
         */
        override fun onInterceptAction(view: View?, url: String?, type: String?, name: String?, params: String?): Boolean {
            throw NullPointerException()
        }

        override fun resolveUrl(parentUrl: String?, back: String?, ignore: String?): String? {
            return null
        }
    }

    /**
     * The view is built once and reused, but the observer and lifecycle hook are applied on every
     * call, so each call with an AppCompatActivity adds another destroy observer.
     */
    fun obtainLynxView(context: Context): LynxPageContainer? {
        if (lynxView == null) {
            // the factory also registers the monitor and navigation modules
            lynxView = LynxPageContainer.createLynxView(context, LynxViewBuilder().apply {
                registerModule("bridge", LynxDelegateBridgeModule::class.java, null)
                setThreadStrategyForRendering(threadStrategy)
            })
        }
        lynxViewObserver?.let { lynxView?.setLynxViewObserver(it) }
        // Only AppCompatActivity contexts get release on destroy; for other contexts the caller
        // has to call release.
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    lynxView?.reportShowBeforeLeave()
                    release()
                }
            })
        }
        return lynxView
    }

    /**
     * Clears the loading guard and, by default, removes this identifier from HandlerRegistry's
     * handlers and handlerCache.
     */
    fun release(unRegisterHandler: Boolean = true) {
        loading = false
        if (unRegisterHandler) {
            HandlerRegistry.handlers.remove(identifier)
            HandlerRegistry.handlerCache.remove(identifier)
        }
    }

    /**
     * Sends {data: params} as the only element of the event's argument array; does nothing before
     * the view exists.
     */
    open fun sendEvent(name: String, params: JSONObject) {
        lynxView?.let {
            val array = JavaOnlyArray()
            array.pushMap((JsonMapConverter.toJavaOnlyMap(JSONObject().apply {
                put("data", params)
            })))
            it.sendGlobalEvent(name, array)
        }
    }

    /**
     * Unlike release, leaves the handler registered; it only clears the guard and reports the show
     * before leaving.
     */
    fun unload() {
        loading = false
        lynxView?.reportShowBeforeLeave()
    }

    /**
     * load removes and re-adds this same object, which keeps a single client attached.
     */
    var viewClient = ViewClient()

}
