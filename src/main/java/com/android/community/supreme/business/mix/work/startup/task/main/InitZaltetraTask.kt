/*
 * Sets up the deep-link SDK during application onCreate, on the main thread of the main process.
 * run first registers lifecycle callbacks with the application and then calls DeepLinkApi.init
 * with a DeepLinkDependAbility. That ability wires in the app's DeepLinkDepend, the executor and
 * network adapters, the app-link callback, and an activity forbidden list.
 */
package com.android.community.supreme.business.mix.work.startup.task.main

import android.app.Activity
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.bytedance.ug.sdk.deeplink.DeepLinkDependAbility
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork
import app.cache.applink.AppLinkHandler
import app.cache.applink.DeepLinkDepend
import core.biz.app.feature.common.applink.DeepLinkExecutor
import app.cache.applink.NetworkAdapter

/**
 * 主要就是配置deeplink框架
 */
@InitTask(
    desc = "InitZaltetraTask",
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    id = "InitZaltetraTask",
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    mustRunInMainThread = true, runInProcess = "main"
)
class InitZaltetraTask : IInitTask() {

    /**
     * Nothing here catches exceptions, so a failure in either SDK call propagates to the init
     * framework.
     */
    override fun run() {
        DeepLinkApi.registerLifeCycle(
            SupremeApplication.getApp()
        )
        DeepLinkApi.init(
            buildDeepLinkDependAbility()
        )

    }

    private fun buildDeepLinkDependAbility(): DeepLinkDependAbility {
        return DeepLinkDependAbility.Builder()
            .withApplication(SupremeApplication.getApp())
            .withAutoCheck(false)
            .withDeepLinkDepend(DeepLinkDepend())
            .withService(IExecutor::class.java, DeepLinkExecutor())
            .withService(INetwork::class.java, NetworkAdapter())
            .withCallBackForAppLink(AppLinkHandler())
            .withForbiddenActivityList(buildForbiddenActivityList())
            .build()
    }

    /**
     * Always empty, so no activity is excluded from deep-link handling.
     */
    private fun buildForbiddenActivityList(): List<Class<out Activity>> {
        return emptyList()
    }
}
