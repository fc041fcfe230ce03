package com.android.community.supreme.business.mix.work.startup.task.sub

import cn.lorrarex.android.toolkit.vblock.ViewBlockProvider
import cn.lorrarex.android.toolkit.vblock.generate.`ViewBlockCollector$$app`

import com.android.community.supreme.base.SupremeApplication
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.lorrarex.android.community.supreme.R

import deps.app.supreme.core.feature.ui.router.interceptor.ContentRouteAdapter
import deps.app.supreme.core.feature.ui.router.interceptor.FifthRouteInterceptor
import deps.app.supreme.core.feature.ui.router.interceptor.FirstRouteInterceptor
import deps.app.supreme.core.feature.ui.router.interceptor.FourthRouteInterceptor
import deps.app.supreme.core.feature.ui.router.interceptor.SecondRouteInterceptor
import deps.app.supreme.core.feature.ui.router.interceptor.SeventhRouteInterceptor
import deps.app.supreme.core.feature.ui.router.interceptor.SixthRouteInterceptor
import deps.app.supreme.core.feature.ui.router.interceptor.ThirdRouteInterceptor
import deps.app.supreme.core.feature.ui.theme.NightModeManager

import kit.lib.android.toolkit.debug.DebugConfig
import kit.lib.android.toolkit.meta.BaseMeta
import kit.lib.android.toolkit.router.DefaultRouteAdapter
import kit.lib.android.toolkit.router.RouteInfo
import kit.lib.android.toolkit.router.RouteMeta
import kit.lib.android.toolkit.router.Router
import kit.lib.android.toolkit.router.collector.RouteCollector

@InitTask(
    id = "init_tool_kit_task",
    desc = "init_tool_kit_task",
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    getExecutePriority = 0,
    mustRunInMainThread = false
)
/**
 * Runs off the main thread during the application onCreate window, with priority 0.
 */
class SupremeToolkitInitTask : IInitTask() {

    override fun run() {
        // Debug output is turned off before any other toolkit call below runs.
        DebugConfig.enabled = false
        // registers the activity lifecycle callbacks on the toolkit application
        NightModeManager.checkNightMode()
        initViewBlock()
    }

    companion object {

        private fun initViewBlock() {
            ViewBlockProvider.registerViewBlock(`ViewBlockCollector$$app`())
        }

        /**
         * Needs SupremeApplication.appContext to be set, since the default schema comes from a
         * string resource.
         */
        fun initRouter() {
            val router = Router
            // Links the default schema prefix to DefaultRouteAdapter and the "content" prefix to
            // ContentRouteAdapter.
            Router.addSchemaPrefixRouter(SupremeApplication.appContext.getString(R.string.default_open_schema), DefaultRouteAdapter)
            Router.addSchemaPrefixRouter("content", ContentRouteAdapter)
            // Interceptors are added as factories in order First to Seventh; moving a line changes
            // that order.
            router.addInterceptor { FirstRouteInterceptor() }
            router.addInterceptor { SecondRouteInterceptor() }
            router.addInterceptor { ThirdRouteInterceptor() }
            router.addInterceptor { FourthRouteInterceptor() }
            router.addInterceptor { FifthRouteInterceptor() }
            router.addInterceptor { SixthRouteInterceptor() }
            router.addInterceptor { SeventhRouteInterceptor() }
            // register router
            val holder = RouteCollector()
            val routerInitializers = ArrayList<BaseMeta>()
            // RouteCollector fills the list with the generated route metadata.
            holder.collect(routerInitializers)
            routerInitializers.forEach { initializer ->
                initializer as RouteMeta
                // Each path of an entry is mapped to that entry's class.
                initializer.paths.forEach { path ->
                    val info = RouteInfo(path, initializer.getMetaClass())
                    Router.addClassRouter(info.path, info)
                }
            }
        }
    }

}
