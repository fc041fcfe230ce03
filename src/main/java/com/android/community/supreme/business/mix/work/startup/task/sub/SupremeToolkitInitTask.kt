/*
 * Declares a startup task that runs between the APP_ONCREATE2SUPER and APP_SUPER2ONCREATEEND
 * periods. It turns debug flags off, checks night mode and registers the generated view-block
 * collector. run does not call the public companion function initRouter, so callers must invoke it
 * on their own. That function maps schema prefixes to handlers, adds interceptor factories and
 * registers a class route for every collected path.
 */
package com.android.community.supreme.business.mix.work.startup.task.sub

import cn.lorrarex.android.toolkit.vblock.ViewBlockProvider
import cn.lorrarex.android.toolkit.vblock.generate.`ViewBlockCollector$$app`

import com.android.community.supreme.base.SupremeApplication
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.lorrarex.android.community.supreme.R

import deps.app.supreme.core.feature.ui.theme.NightModeManager

import app.debug.flags.DebugFlags as DebugConfig
import app.route.collector.MetaClassWrapper as BaseMeta
import app.page.router.PageRouteCollector as RouteCollector
import app.route.filter.ContentRouteHandler
import app.route.filter.InterceptChainFilter
import app.route.filter.InviteRouteHandler
import app.route.filter.LoginRedirectFilter
import app.route.filter.LoginResultTracker
import app.route.filter.LoginRouteHandler
import app.route.filter.MainRedirectFilter
import app.router.ClassPathList as RouteMeta
import app.router.IntentRouteAdapter as DefaultRouteAdapter
import app.router.RouteRule as RouteInfo
import app.router.Router

@InitTask(
    id = "init_tool_kit_task",
    desc = "init_tool_kit_task",
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    getExecutePriority = 0,
    mustRunInMainThread = false
)
class SupremeToolkitInitTask : IInitTask() {

    override fun run() {
        // Set first, before the toolkit setup that follows in this method.
        DebugConfig.enabled = false
        // registers the activity lifecycle callbacks on the toolkit application
        NightModeManager.checkNightMode()
        initViewBlock()
    }

    companion object {

        private fun initViewBlock() {
            // Registers one new instance of the generated collector with the provider.
            ViewBlockProvider.registerViewBlock(`ViewBlockCollector$$app`())
        }

        fun initRouter() {
            val router = Router
            // The app's default schema comes from the default_open_schema string resource, so
            // SupremeApplication.appContext must be ready before this call.
            Router.addSchemaPrefixRouter(SupremeApplication.appContext.getString(R.string.default_open_schema), DefaultRouteAdapter)
            Router.addSchemaPrefixRouter("content", ContentRouteHandler)
            // Interceptors are added as factories in order First to Seventh; moving a line changes
            // that order (the seventh interceptor's class is missing from the first commit).
            router.addInterceptor { InterceptChainFilter() }
            router.addInterceptor { LoginRouteHandler() }
            router.addInterceptor { LoginResultTracker() }
            router.addInterceptor { InviteRouteHandler() }
            router.addInterceptor { LoginRedirectFilter() }
            router.addInterceptor { MainRedirectFilter() }
            // register router
            val holder = RouteCollector()
            // RouteCollector fills this list with one entry per generated route holder.
            val routerInitializers = ArrayList<BaseMeta>()
            holder.collect(routerInitializers)
            // Each entry must be a RouteMeta, otherwise the cast throws ClassCastException and
            // later entries are never registered.
            routerInitializers.forEach { initializer ->
                initializer as RouteMeta
                initializer.pathList.forEach { path ->
                    val info = RouteInfo(path, initializer.metaClass)
                    // A holder with two paths creates two RouteInfo objects that share its
                    // metaClass, each registered under its own fullPath.
                    Router.addClassRouter(info.fullPath, info)
                }
            }
        }
    }

}
