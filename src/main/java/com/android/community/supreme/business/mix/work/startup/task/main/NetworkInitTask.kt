/*
 * Initializes the web view and the network stack at startup, on the main thread. The steps run in
 * this order: the TTWebView setup, an optional web debugging flag, injection of network
 * dependencies, the TTNet init, a Cronet kernel pre-init, and finally the installation of
 * RetrofitNetworkClient as the default NetworkClient. The annotation names no process, so init
 * checks isMainProcess itself before enabling web contents debugging.
 */
package com.android.community.supreme.business.mix.work.startup.task.main

import android.webkit.WebView
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.common.utility.NetworkClient
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.ttnet.TTNetInit
import com.ss.android.common.util.ToolUtils
import app.network.RetrofitNetworkClient
import app.net.response.CronetDependAdapterImpl
import app.net.response.NetworkHooks
import core.biz.app.feature.common.net.ttnet.TtNetDependAdapter
import core.biz.app.feature.common.net.webview.TtWebViewManager
import netlib.depend.DependHolder
import netlib.depend.DependRegistry
import app.debug.flags.AppInfoHolder
import platform.base.app.util.log.Logger2

/**
 * TTWebView 与 TTNet 网络初始化
 */
@InitTask(
    dependon = ["init_boe_task"],
    desc = "init_network_task",
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    id = "init_network_task",
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    mustRunInMainThread = true
)
class NetworkInitTask : IInitTask() {

    companion object {
        /**
         * init lives in the companion so it can be called without a task instance; run simply
         * delegates to it.
         */
        fun init() {
            Logger2.e("sc_start_up", "start init Network")

            TtWebViewManager.getInstance().initTTWebView(SupremeApplication.getContext())

            // Web contents debugging is enabled only in the main process and only for the
            // "local_test" and "debug" channels.
            if (ToolUtils.isMainProcess(SupremeApplication.getContext())) {
                val appInfo = AppInfoHolder.appInfo
                if (appInfo.channel == "local_test" || appInfo.channel == "debug") {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
            }

            // 注入网络依赖，任一步失败则跳过后续设置
            try {
                DependHolder.getInstance().depend = CronetDependAdapterImpl.instance
                DependRegistry.getInstance().setDepend(CronetDependAdapterImpl.instance)
                TTNetInit.setTTNetDepend(TtNetDependAdapter.getInstance())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // This call is outside any try, so an exception here aborts the rest of init,
            // including setting the default NetworkClient.
            TTNetInit.tryInitTTNet(
                SupremeApplication.appContext, SupremeApplication.appApplication,
                NetworkHooks.apiHook, NetworkHooks.monitorHook,
                null, true
            )

            try {
                // Only Exception is caught here; a failed kernel pre-init is printed and startup
                // continues.
                TTNetInit.preInitCronetKernel()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // This is set last, after TTNet has been initialized.
            NetworkClient.setDefault(RetrofitNetworkClient())

            Logger2.e("sc_start_up", "finish init Network")
        }
    }

    override fun run() {
        init()
    }
}
