/*
 * Decides whether a miniapp process is pre-created after startup, based on config flags and the
 * user type Cynelix reports. initConfig copies three config values into fields that every other
 * method reads, so call it first; until then the exemption flag is false and the delay is zero.
 * delayOrLazyLoadEmptyProcess posts a delayed check on a background handler. That check decides
 * whether the preload callback runs and stores the decision, which reportMiniAppStart later sends
 * as an analytics event.
 */
package app.cynelix.miniapp.init

import android.app.Application

import com.bytedance.article.common.monitor.TLog
import com.bytedance.cynelix.Cynelix
import com.bytedance.cynelix.component.miniapp.IMiniAppInitStrategy
import com.bytedance.cynelix.component.miniapp.IMiniAppPreloadCallback
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.platform.godzilla.thread.PlatformHandlerThread
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.util.ToolUtils

import app.cynelix.strategy.QualityLevel
import app.factor.config.ComponentStrategyConfig
import app.cynelix.runtime.MiniappEvents
import action.stats.ActionLogRecord
import action.stats.AddRecordTask

import org.json.JSONObject

class LazyMiniAppInitStrategy : IMiniAppInitStrategy {

    /**
     * Only shown in toString; no other method here reads it.
     */
    private var disablePreCreate = false
    private var enableExempt = false
    /**
     * Passed straight to postDelayed, so it is a delay in milliseconds; 0 runs the check as soon
     * as the handler gets to it.
     */
    private var exemptCheckDelay = 0L
    /**
     * Written only by checkCanExempt, so it stays false until the delayed check has run, and an
     * earlier reportMiniAppStart sends 0.
     */
    private var enterMiniAppPreload = false

    /**
     * Fetched on first use, without locking, the first time delayOrLazyLoadEmptyProcess is called.
     */
    private val backgroundHandler by lazy(LazyThreadSafetyMode.NONE) { PlatformHandlerThread.getBackgroundHandler() }

    override fun initConfig(config: ComponentStrategyConfig) {
        disablePreCreate = config.disablePreloadMiniAppProcess
        enableExempt = config.enableMiniAppExempt
        exemptCheckDelay = config.miniAppDelayCheckTime
    }

    override fun onApplicationStart(application: Application) {
        // With exemption off, no launch is counted in any process.
        if (!enableExempt) {
            TLog.i(TAG, "[onApplicationStart] enableExempt is false; so return")
            return
        }
        val curProcessName = ToolUtils.getCurProcessName(application)
        CynelixLoggerHandler.i(
                "MiniappStatisticsHelper",
                "[onApplicationStart] currentProcessName = $curProcessName"
        )
        //  count launches of miniapp processes other than miniapp0
        if (curProcessName.contains("miniapp") && curProcessName != "com.ss.android.article.news:miniapp0") {
            MiniappEvents.miniappLaunchEvent.apply {
                // Bumps the shared launch counter and builds one launch record with value 1 for
                // this process.
                count++
                val record = ActionLogRecord(action, category, name, 1, "", true)
                AddRecordTask(record)
            }
        }
    }

    override fun delayOrLazyLoadEmptyProcess(callback: IMiniAppPreloadCallback): Boolean {
        val checkAndPreCreate = object : Runnable {
            override fun run() {
                // 检查要不要预创建
                val enterPreload = checkCanExempt()
                // doPreload runs on the background handler's thread, not on the caller's.
                if (enterPreload) callback.doPreload()
            }
        }
        // The method always returns true and leaves the decision to the delayed check. With
        // exemption disabled that check returns false, so doPreload never runs, yet true is still
        // returned.
        backgroundHandler.postDelayed(checkAndPreCreate, exemptCheckDelay)
        return true
    }

    override fun reportMiniAppStart() {
        // Unlike checkCanExempt, this sends nothing at all when exemption is off, so the event
        // only appears for exempt-enabled configs.
        if (!enableExempt) {
            TLog.d(TAG, "[checkCanExempt] no enable exempt; so return")
            return
        }
        JSONObject().apply {
            put("enter_miniapp_preload", if (enterMiniAppPreload) 1 else 0)
            AppLogNewUtils.onEventV3(
                    "ttmain_mini_app_process_experiment",
                    this
            )
        }.also {
            CynelixLoggerHandler.d(TAG, "[reportMiniAppStart] enter_miniapp_preload: ${if (enterMiniAppPreload) 1 else 0} ")
        }

    }

    /**
     * Preload is allowed for every user type except QualityLevel.LOW; the result is stored before
     * the report so reportMiniAppStart sees it even if reporting fails.
     */
    private fun checkCanExempt(): Boolean {
        if (!enableExempt) {
            TLog.i(TAG, "[checkCanExempt] no enable exempt; so return")
            return false
        }
        val situation = Cynelix.situation
        val miniAppUserTypeSituation = situation.miniAppUserTypeSituation
        val userType = miniAppUserTypeSituation.miniAppUserType
        val canExempt = (userType != QualityLevel.LOW)
        enterMiniAppPreload = canExempt

        // Reporting errors are only logged, so the computed result is still returned to the
        // delayed check.
        try {
            JSONObject().apply {
                put("mini_app_canExempt", if (canExempt) 1 else 0)
                // The start count and strategy fields are always sent as 0.
                put("mini_app_total_start_count", 0)
                put("mini_app_launch_type_type", userType.toString())
                put("mini_app_strategy", 0)
                AppLogNewUtils.onEventV3(
                        "ttmain_mini_app_process_experiment",
                        this
                )
                TLog.i(TAG, "[report] report : $this")
            }
        } catch (e: Exception) {
            TLog.e(TAG, "[report] error", e)
        }

        CynelixLoggerHandler.i(
                TAG, "[checkCanExempt] user type = ${miniAppUserTypeSituation.miniAppUserType}"
        )
        return canExempt
    }

    override fun toString(): String {
        return "MiniAppLazyInitStrategy " +
                "关闭小程序进程预创建:$disablePreCreate\n" +
                "豁免策略:$enableExempt\n" +
                "延迟check时间:$exemptCheckDelay"
    }

    companion object {
        private val TAG = "MiniAppLazyInitStrategy"
    }
}
