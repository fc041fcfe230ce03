/*
 * Handles each launch of the app. It drops intents that need no handling, names the page and a
 * launch id, reports a launch event for listed page names, and records steps on a launch tracker.
 * It then waits for privacy consent, showing a dialog that cannot be cancelled if consent is
 * missing. On consent it either routes the intent URI at once or, on a cold start, hands the jump
 * to a delayed task on an IO thread. A process-wide isCoolStart flag, cleared at the end of
 * onCreate, tells the first creation apart from later ones.
 */
package com.android.community.supreme.business.ui.startup.entrance

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import cn.lorrarex.android.toolkit.router.PageInfo

import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.business.mix.work.startup.task.InitSchedulerDispatcher
import com.ss.android.common.lib.AppLogNewUtils

import app.activity.ActivityMonitor
import app.startup.route.AppLaunchReporter
import app.startup.route.DelayedJumpTask
import app.startup.route.RouteOpenCallback
import app.launch.monitor.LaunchMonitors
import app.launch.monitor.LaunchTracker
import app.feed.privacy.ActionClickListener
import app.feed.privacy.PrivacyDialogClickListener
import app.feed.privacy.PrivacyPrefs
import app.feed.privacy.PrivacyWhiteClickAction
import app.feed.privacy.UserWhiteClickAction
import app.share.dialog.ScrollClickListener
import app.share.dialog.SupremeScrollDialog
import app.cache.image.getBooleanWithDefault
import app.cache.image.putBoolean
import app.cache.image.putLong
import app.threadpool.ThreadPool
import app.util.StatusBarTint
import app.community.util.areNotificationsEnabled2
import toolkit.android.core.infra.log.Logger
import app.router.Page
import app.router.Route
import app.router.Router
import router.NavigationHelper

import java.util.UUID

import org.json.JSONObject

/**
 * 当前应用路由入口 Activity
 */
class EntranceActivity : AppCompatActivity(), Page {
    /**
     * Assigned in onCreate. Because it is lateinit, reading it through getPageInfo before that
     * assignment throws.
     */
    lateinit var _pageInfo: PageInfo
    /**
     * Obtained on each creation; onCreate, the consent callback and jumpByRoute all record steps
     * on it.
     */
    lateinit var launchTracing: LaunchTracker

    override fun getPageInfo(): PageInfo {
        return _pageInfo
    }

    companion object {
        /**
         * Shared by every instance in the process and true until an onCreate reaches its end. A
         * creation that closes early at the URI checks leaves it true.
         */
        private var isCoolStart = true
    }

    /**
     * Closes with no transition animation, matching the empty transition set on entry.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        // 沉浸式
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Lays content out under the status bar and asks for dark status bar icons; with bar
            // backgrounds drawn and a transparent color, the content shows through the bar.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
        window.decorView.addOnLayoutChangeListener(
            StatusBarTint(
                this,
                window.decorView,
                window,
            ),
        )
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate but before the early exits below, so the dispatcher is told of
        // the splash even when the activity closes at once.
        InitSchedulerDispatcher.onSplashCreate()

        intent.data.let {
            // An intent brought to front without a URI closes the activity, and the rest of
            // onCreate is skipped, including the isCoolStart reset.
            if (it == null && (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                // 无 Uri 且被带到前台时直接关闭
                finish()
                return
            }
            if (it != null) {
                val scheme = it.scheme
                val host = it.host
                // An http or https link to this host also closes the activity, with no routing or
                // launch reporting.
                if ((scheme == "http" || scheme == "https") && host == "z.host.example") {
                    // 由自有网页链接拉起时直接关闭
                    finish()
                    return
                }
            }
        }
        // 根据冷启动变量生成launchId
        val launchId = if (isCoolStart) "cold_start" else UUID.randomUUID().toString()
        // 检查是否是 scweb deeplink 跳转过来的
        val action = intent.action
        val data = intent.data
        val scheme = data?.scheme ?: ""
        val pageName =
            if (action == Intent.ACTION_VIEW && scheme == "scweb") {
                // The extra is written back into the intent so the report step reads deeplink as
                // well. For example, a scweb view intent with no extra reports from_channel
                // deeplink rather than general.
                intent?.putExtra("page_name", "deeplink")
                "deeplink"
            } else {
                // Otherwise the caller's page_name is used, falling back to login; the launch
                // report below falls back to general instead.
                intent?.getStringExtra("page_name") ?: "login"
            }
        _pageInfo =
            PageInfo(null, pageName).apply {
                // The launch id travels in the page info bundle: cold_start on a creation while
                // isCoolStart is set, and a fresh random UUID on every later one.
                info.putSerializable("launch_id", launchId)
            }
        launchTracing = LaunchMonitors.forRoutePage(this)


        // Read once here. The consent callback checks this snapshot, so the privacy step is ended
        // only when it was started below.
        val hasAcceptPrivacyDialog = PrivacyPrefs.acceptedPrivacy


        Logger.e(
            "sc_start_up",
            "EntranceActivity::onCreate# intent data: ${intent.data}, " +
                    "pageName: ${_pageInfo.name}",
        )
        Logger.e("sc_start_up", "EntranceActivity::onCreate# has accept privacy dialog: $hasAcceptPrivacyDialog")


        // 仅允许上报来自这些 page_name 的应用启动事件
        val isCool = if (isCoolStart) 1 else 0
        val fromChannel = intent.getStringExtra("page_name") ?: "general"
        // The launch event is sent, and key_app_launch_time is stored, only for page names in the
        // reporter's list.
        if (AppLaunchReporter.reportPageNames.contains(fromChannel)) {
            val launchParams = JSONObject()
            launchParams.put("from_channel", fromChannel)
            launchParams.put("is_first_start", if (AppLaunchReporter.isFirstLaunchToday()) 1 else 0)
            launchParams.put("is_cool", isCool)
            launchParams.put(
                "switch_status",
                if (areNotificationsEnabled2(SupremeApplication.appContext)) "app_open" else "app_close",
            )
            // The value is third_part whenever the intent carries a URI, and in_app otherwise.
            launchParams.put("origin", if (intent.data != null) "third_part" else "in_app")
            // 合并 Uri 中 log_info 携带的埋点参数
            intent.data?.getQueryParameter("log_info")?.let { logInfoText ->
                val logInfo = JSONObject(logInfoText)
                // Keys from log_info are put last, so they replace fields of the same name; a
                // log_info of {"origin":"push"} turns origin into push.
                for (key in logInfo.keys()) {
                    launchParams.put(key, logInfo.get(key))
                }
            }
            Logger.e("AppLogWrapper", "lorrarex_app_launch: $launchParams")
            AppLogNewUtils.onEventV3("lorrarex_app_launch", launchParams)
            // Stored only on the reported path, as wall-clock milliseconds.
            putLong("key_app_launch_time", System.currentTimeMillis())
        }

        // When isCoolStart is set, the tracker's launch is not started in this method.
        if (!isCoolStart) {
            // 非冷启动先初始化跟踪器
            launchTracing.startLaunch()
        }
        val params = mapOf("launch_from" to _pageInfo.name)

        // Scene parameters are added only while the launch is still open, meaning it is not yet
        // reported and has a start time set.
        if (!launchTracing.launchReported && launchTracing.launchTime > 0) {
            // scene 未结束，补充场景参数
            with(launchTracing.sceneTracker) {
                sceneParams.putAll(params)
            }
        }

        // Starts timing the consent wait only for users who had not accepted when onCreate began.
        if (!hasAcceptPrivacyDialog) {
            launchTracing.startStep("privacy_dialog")
        }
        // This callback can run synchronously from the else branch below, or after onCreate has
        // returned, for example from a dialog button. In the later case isCoolStart is already
        // false, so jumpNextPage takes the direct route branch.
        val onPrivacyAccepted: () -> Unit = {
            if (!hasAcceptPrivacyDialog) {
                launchTracing.endStep("privacy_dialog")
            }

            InitSchedulerDispatcher.tryDispatch()
            fun jumpNextPage() {
                // Read before the flag is written below. The very first cold start therefore jumps
                // with no delay, and later cold starts pass a delay of 500.
                val hasOpenSupreme = getBooleanWithDefault("key_has_open_supreme", false)
                Logger.e(
                    "sc_start_up",
                    "EntranceActivity::jumpNextPage# isCoolStart: $isCoolStart, " +
                            "hasOpenApp: $hasOpenSupreme",
                )
                if (!isCoolStart) {
                    jumpByRoute()
                } else {
                    launchTracing.startStep("step_wait_jump")
                    val delay = if (hasOpenSupreme) 500 else 0
                    // On a cold start the jump leaves the main thread as a DelayedJumpTask on the
                    // IO pool, with step_wait_jump left open meanwhile.
                    ThreadPool.IO_EXECUTOR.submit(
                        DelayedJumpTask(this, delay),
                    )
                }
                // Written after either branch, so it records that a jump has been started at least
                // once.
                putBoolean("key_has_open_supreme", true)
            }
            jumpNextPage()
        }
        // 未同意隐私协议且弹窗未展示时弹出隐私弹窗，否则直接继续
        if (!PrivacyPrefs.acceptedPrivacy && !PrivacyPrefs.isDialogShowing) {
            // Set before the dialog is built so that a second creation during the dialog skips
            // this branch; it is not cleared in this method.
            PrivacyPrefs.isDialogShowing = true
            val builder = SupremeScrollDialog.Builder(this)
            builder.setTitle("\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u6307\u5f15")
            builder.setMessage("\u672c\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u6307\u5f15\u5c06\u901a\u8fc7\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b\u4e0e\u300a\u9690\u79c1\u653f\u7b56\u300b \u5e2e\u52a9\u4f60\u4e86\u89e3\u6211\u4eec\u5982\u4f55\u6536\u96c6\u3001\u5904\u7406\u4e2a\u4eba\u4fe1\u606f\u3002\u4e3a\u4e86\u7ed9\u4f60\u63d0\u4f9b\u66f4\u597d\u7684\u670d\u52a1\uff0c\u6211\u4eec\u5411\u4f60\u7533\u8bf7\u4ee5\u4e0b\u6743\u9650\u548c\u4fe1\u606f\uff1a\n1. \u6211\u4eec\u53ef\u80fd\u4f1a\u7533\u8bf7\u7cfb\u7edf\u8bbe\u5907\u6743\u9650\u6536\u96c6\u56fd\u9645\u79fb\u52a8\u8bbe\u5907\u8bc6\u522b\u7801\uff0c\u4ee5\u53ca\u6536\u96c6\u5176\u4ed6\u8bbe\u5907\u4fe1\u606f\u5982\u7f51\u7edc\u8bbe\u5907\u786c\u4ef6\u5730\u5740\u3001\u65e5\u5fd7\u4fe1\u606f\uff0c\u7528\u4e8e\u8bc6\u522b\u8bbe\u5907\uff0c\u8fdb\u884c\u4fe1\u606f\u63a8\u9001\u548c\u5b89\u5168\u98ce\u63a7\uff0c\u5e76\u7533\u8bf7\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4e0b\u8f7d\u53ca\u7f13\u5b58\u76f8\u5173\u6587\u4ef6\u3002\n2. \u6211\u4eec\u53ef\u80fd\u7533\u8bf7\u6444\u50cf\u5934\u3001\u76f8\u518c\uff08\u5b58\u50a8\uff09\u6743\u9650\uff0c\u7528\u4e8e\u5e2e\u52a9\u4f60\u53d1\u5e03\u4fe1\u606f\u3001\u8bbe\u7f6e\u8d26\u53f7\u53ca\u8bc6\u533a\u5934\u50cf\u3002\n3. \u6444\u50cf\u5934\u3001\u76f8\u518c\uff08\u5b58\u50a8\uff09\u7b49\u6743\u9650\u5747\u4e0d\u4f1a\u9ed8\u8ba4\u6216\u5f3a\u5236\u5f00\u542f\u6536\u96c6\u4fe1\u606f\u3002\u4f60\u6709\u6743\u62d2\u7edd\u5f00\u542f\uff0c\u62d2\u7edd\u6388\u6743\u4e0d\u4f1a\u5f71\u54cdApp\u63d0\u4f9b\u5176\u4ed6\u529f\u80fd\u548c\u670d\u52a1\u3002")
            // The reject listener receives the consent callback as well.
            val rejectListener = PrivacyDialogClickListener(this, onPrivacyAccepted)
            builder.negativeButtonText = "\u6682\u4e0d\u4f7f\u7528"
            builder.negativeButtonListener = ScrollClickListener(builder, rejectListener)
            builder.setPositiveButton("\u540c\u610f\u5e76\u4f7f\u7528", ActionClickListener(onPrivacyAccepted))
            val dialog = builder.build()
            // Because the dialog cannot be cancelled, back presses and outside touches do not
            // dismiss it, and the user has to choose a button.
            dialog.setCancelable(false)
            dialog.addLinkText("\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b", UserWhiteClickAction(dialog))
            dialog.addLinkText("\u300a\u9690\u79c1\u653f\u7b56\u300b", PrivacyWhiteClickAction(dialog))
            dialog.show()
        } else {
            onPrivacyAccepted()
        }
        // Cleared last, so every check above in this call still sees the value from before this
        // creation.
        isCoolStart = false
    }

    fun jumpByRoute() {
        val data = intent.data
        // With no URI and a main activity already open there is nothing to route, so the activity
        // closes and the launch is ended.
        if (data == null && ActivityMonitor.hasMainActivity()) {
            Logger.e("sc_start_up", "EntranceActivity::doJump# uri == null && contain MainActivity")
            finish()
            launchTracing.endLaunch()
            return
        }
        // When there is no URI and no main activity exists, routing falls back to the main feed
        // URI.
        val uri = data ?: NavigationHelper.MAIN_FEED_URI
        Logger.e("sc_start_up", "EntranceActivity::jumpByRoute# uri: $uri")
        launchTracing.startStep("step_router")
        val extraBundle = intent.getBundleExtra("extra_bundle")
        val route =
            Router.route(
                this,
                uri.toString(),
                "",
            ).apply {
                extras.putString("action", intent.action)
                // Entries of extra_bundle are added after action, so a key named action in that
                // bundle replaces the intent action.
                extraBundle?.let(extras::putAll)
            }
        val callback = RouteOpenCallback(this, uri, route)
        route.open(callback)
    }

    override fun onResume() {
        super.onResume()
        // Tells the dispatcher each time the splash resumes, alongside the create notice in
        // onCreate.
        InitSchedulerDispatcher.onSplashResume()
    }
}
