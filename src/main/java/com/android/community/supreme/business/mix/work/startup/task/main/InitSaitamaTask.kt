/*
 * Registers a startup task that, on the main thread of the main process, sets up the
 * FastConfigManager debug panel, but only when the app channel is "local_test" or "debug". run
 * checks the channel and then calls initSaitama, which builds a FastConfigBuilder from the helper
 * factories. These supply app info read from AppInfoManager and device registration, an event
 * listener that forwards to AppLogNewUtils.onEventV3, the environment providers, and a web view
 * listener that opens SaitamaActivity over the current activity. Any exception while building or
 * applying the config is logged and swallowed, so startup continues without the panel.
 */
package com.android.community.supreme.business.mix.work.startup.task.main

import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.common.saitama.SaitamaActivity
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.ss.android.common.applog.AppLog
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.deviceregister.DeviceRegisterManager
import core.base.app.info.AppInfoManager
import app.activity.ActivityMonitor
import router.NavigationHelper
import app.fastconfig.boe.BoeEnvProvider
import core.biz.app.feature.common.saitama.env.EnvConfigProvider
import app.fastconfig.ppe.PpeEnvProvider
import app.fastconfig.settings.SettingsProvider
import app.debug.fastconfig.manager.FastConfigManager
import app.bridge2.UploadInfo
import org.json.JSONObject
import app.debug.flags.AppInfoHolder
import platform.base.app.util.log.Logger2

/**
 * Declares init_boe_task and init_applog_task as dependencies; getAppInfoData reads the AppLog
 * user id and the registered device id when the builder is created.
 */
@InitTask(
    dependon = ["init_boe_task", "init_applog_task"],
    desc = "InitSaitamaTask",
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    id = "InitSaitamaTask",
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    mustRunInMainThread = true, runInProcess = "main"
)
class InitSaitamaTask : IInitTask() {
    companion object {
        private const val TAG: String = "InitSaitamaTask"
    }

    private fun buildFastConfig(): FastConfigManager.FastConfigBuilder {
        return FastConfigManager.FastConfigBuilder()
            .apply {
                appInfo = getAppInfoData()
                debugMode = true
                showHeader = false
                eventListener = getEventCallbackListener()
                sourceConfig = BoeEnvProvider()
                menuConfig = PpeEnvProvider()
                envConfig = EnvConfigProvider()
                // The safe call means SettingsProvider is silently not added if the builder's
                // actions list is null.
                actions?.add(SettingsProvider())
                webViewListener = getOpenFloatView()
            }
    }

    private fun getAppInfoData(): UploadInfo {
        val manager = AppInfoManager.get()
        return UploadInfo(
            "supreme_community",
            6890,
            "update",
            manager.iconUrl,
            DeviceRegisterManager.getDeviceId() ?: "0",
            AppLog.getUserId(),
            "${manager.versionCode}",
            "暂无分支信息",
            manager.extra,
            ""
        )
    }

    private fun getEventCallbackListener(): FastConfigManager.EventListener {
        return object : FastConfigManager.EventListener {
            override fun onEvent(key: String?, jsonObject: JSONObject?) {
                AppLogNewUtils.onEventV3(key, jsonObject)
            }
        }
    }

    private fun getOpenFloatView(): FastConfigManager.WebViewListener {
        return object : FastConfigManager.WebViewListener {
            override fun openFastConfigWebView() {
                // If no activity is currently tracked, the request to open the panel is ignored.
                val curAct = ActivityMonitor.getCurrentActivity() ?: return
                NavigationHelper.startActivity<SaitamaActivity>(curAct)
            }
        }
    }

    private fun initSaitama() {
        try {
            // buildFastConfig is evaluated inside the try, so failures while collecting app info
            // are caught as well as failures in initConfig.
            FastConfigManager.instance.initConfig(SupremeApplication.getApp(), buildFastConfig())
        } catch (e: Exception) {
            // Logged only at debug level; the panel is then unavailable for this process run.
            Logger2.d(TAG, "saitama init failure", e)
        }
    }

    override fun run() {
        val isDebug =
            AppInfoHolder.appInfo.run { channel == "local_test" || channel == "debug" }
        if (isDebug) {
            initSaitama()
        }
    }
}
