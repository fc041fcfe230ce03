/*
 * Boots the app process and supplies app metadata to the toolkit and SDKs. attachBaseContext
 * publishes the static application and context, starts debug trace timing and main-process
 * cold-start tracking, then sets up the SDK contexts, toolkit routing, slide-back, app info, crash
 * reporting and Keva before handing off to InitSchedulerDispatcher. onCreate goes through
 * pushInitOnCreate, so the real creation body runs only when PushStarter.shouldInit agrees. The
 * three debug trace blocks share TraceState: each one stores the returned timestamp in lastTime
 * and its own event name in lastEventName, so the next block reports relative to it.
 */
package com.android.community.supreme.base

import com.bytedance.components.comment.impl.CommentSDKDependImpl
import com.bytedance.components.comment.service.account.CommentAccountManager
import account.login.AccountServiceImpl
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import app.activity.ActivityCallbackDispatcher
import app.activity.ActivityMonitor
import app.cache.image.UncaughtExceptionReporter
import app.debug.flags.AppInfoHolder
import app.info.AppInfoManager
import app.launch.monitor.LaunchMonitors
import app.toolkit.Logger2
import app.meta.MetaConfig
import app.toolkit.ToolkitContext
import app.toolkit.lifecycle.IApplication
import app.trace.TraceState
import app.util2.StringLogUtils
import com.android.community.supreme.business.mix.work.startup.task.InitSchedulerDispatcher
import com.android.community.supreme.business.mix.work.startup.task.sub.SupremeToolkitInitTask
import com.bytedance.android.gaia.BaseAppInterceptor
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.bytedance.android.gaia.activity.slideback.MainSlideBack
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.keva.Keva
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.keva.KevaBuilder
import com.bytedance.mira.Mira
import com.ss.android.common.app.AbsApplication
import com.ss.android.common.util.ToolUtils
import app.push.start.PushStarter
import com.ss.android.deviceregister.DeviceRegisterManager
import com.ss.android.image.FrescoUtils
import com.ss.android.ugc.customactivityoncrash_implement.CustomActivityOnCrashService
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class SupremeApplication : AbsApplication(), IApplication {

    /**
     * Static holders filled at the start of attachBaseContext; they are lateinit, so reading them
     * before then throws UninitializedPropertyAccessException.
     */
    companion object {
        const val TAG = "SupremeApplication"
        lateinit var appApplication: Application
        lateinit var appContext: Context

        // Kotlin callers use the accessor forms too.
        @JvmName("appContextOf")
        fun getAppContext(): Context = appContext

        @JvmName("appApplicationOf")
        fun getApplication(): Application = appApplication

        /**
         * getInstance, getApp and getContext are further aliases over the same two fields.
         */
        fun getInstance(): Application = appApplication

        fun getApp(): Application = appApplication

        fun getContext(): Context = appContext

        // Push starter hook around Application.onCreate
        @JvmStatic
        fun pushInitOnCreate(application: SupremeApplication) {
            Log.d("PushStarter", "hook of Application.onCreate by Lancet")
            // When shouldInit is false, supremeApplicationOnCreate is skipped entirely, so neither
            // super.onCreate, the scheduler nor Fresco and comment SDK setup run in that process.
            if (PushStarter.shouldInit(application)) {
                application.supremeApplicationOnCreate()
            }
        }
    }

    /**
     * Does not call super.onCreate itself; that call sits inside supremeApplicationOnCreate.
     */
    override fun onCreate() {
        pushInitOnCreate(this)
    }

    fun supremeApplicationOnCreate() {
        if (Logger2.isDebug()) {
            // startTime is only set in debug builds by attachBaseContext, and enabled is true only
            // in the main process, so this block is inert elsewhere.
            if (TraceState.startTime > 0L && TraceState.enabled) {
                val now = System.currentTimeMillis()
                val sb = StringLogUtils.createBuilderConcatThree(
                    "traceEvent:", "SupremeApplication::onCreate",
                    ", durationStart:"
                )
                StringLogUtils.appendElapsed(now, TraceState.startTime, sb, ", durationLast(")
                sb.append(TraceState.lastEventName)
                    .append("):")
                TraceState.lastTime =
                    StringLogUtils.appendElapsedAndLog(now, TraceState.lastTime, sb, "SupremeTracer")
                TraceState.lastEventName = "SupremeApplication::onCreate"
            }
        }
        // Runs after the trace entry so the superclass start-up is included in the time up to the
        // #End event.
        super.onCreate()

        // 初始化 Startup
        InitSchedulerDispatcher.onApplicationCreate()

        // 初始化 fresco
        if (!FrescoUtils.hasFrescoInit) {
            FrescoUtils.initFrescoLib(this)
        }

        // 初始化评论 SDK
        CommentSDKDependImpl().register()
        CommentAccountManager.register(AccountServiceImpl())

        if (Logger2.isDebug()) {
            if (TraceState.startTime > 0L && TraceState.enabled) {
                val now = System.currentTimeMillis()
                val sb = StringLogUtils.createBuilderConcatThree("traceEvent:", "SupremeApplication::onCreate#End", ", durationStart:")
                StringLogUtils.appendElapsed(now, TraceState.startTime, sb, ", durationLast(")
                sb.append(TraceState.lastEventName).append("):")
                TraceState.lastTime = StringLogUtils.appendElapsedAndLog(now, TraceState.lastTime, sb, "SupremeTracer")
                TraceState.lastEventName = "SupremeApplication::onCreate#End"
            }
        }
    }

    /**
     * appContext is assigned this in attachBaseContext, so this returns the application itself.
     */
    override fun getContext(): Context {
        return appContext
    }

    /**
     * The super call reaches the superclass implementation directly, bypassing this class's
     * override below, which only adds to ActivityCallbackDispatcher.
     */
    override fun registerActivityLifecycle(callback: Application.ActivityLifecycleCallbacks) {
        super.registerActivityLifecycleCallbacks(callback)
    }

    override fun unregisterActivityLifecycle(callback: Application.ActivityLifecycleCallbacks) {
        super.unregisterActivityLifecycleCallbacks(callback)
    }

    override fun attachBaseContext(base: Context) {
        // Assigned before anything else so that every call made later in this method can already
        // read the static holders.
        appApplication = this
        appContext = this

        val isMainProcess = ToolUtils.isMainProcess(base)
        if (Logger2.isDebug()) {
            TraceState.enabled = isMainProcess
            TraceState.startTime = System.currentTimeMillis()
            TraceState.lastTime = TraceState.startTime
        }
        // The cold-start tracker is only started in the main process; other processes skip launch
        // tracking.
        if (isMainProcess) {
            val tracker = LaunchMonitors.getTracker("cold_start")
            tracker.startLaunch()
        }
        // The base context must be attached before the context-dependent setup below, since
        // ContextWrapper methods on this delegate to it.
        super.attachBaseContext(base)
        // The settings and network SDKs take the application context at start-up.
        GlobalConfig.setContext(this)
        NetworkUtils.setAppContext(this)

        app.community.util.application = appApplication

        // 安装 Mira
        Mira.setAppContext(appApplication)

        // 初始化 toolkit
        ToolkitContext.application = appApplication as IApplication
        ActivityMonitor.registerActivityLifecycle(ToolkitContext.application)
        SupremeToolkitInitTask.initRouter()

        // 初始化 slide back
        BaseAppInterceptor.slideBackCreator = { MainSlideBack(it) }
        ActivityStack.init(appApplication)

        val versionCode = AppInfoManager.getInstance().versionCode
        val version = AppInfoManager.getInstance().version
        val updateVersionCode = AppInfoManager.getInstance().updateVersionCode
        val app = ToolkitContext.application as Application
        // Note that getChannel and getTweakedChannel return the constant "update"; the channel
        // read here only reaches AppInfoHolder.info.
        val channel = loadChannel(app)
        val info = AppInfoHolder.AppInfo(versionCode, version, updateVersionCode, channel)
        AppInfoHolder.info = info
        // set crash report.
        val info2 = AppInfoHolder.info
        // The custom crash screen and reporter are only installed for the "local_test" and "debug"
        // channels.
        if (info2.channel == "local_test" || info2.channel == "debug") {
            val crashService = CustomActivityOnCrashService.instance
            crashService.init(appApplication)
            // The existing handler is captured before it is replaced and passed to the reporter.
            val preHandler = Thread.getDefaultUncaughtExceptionHandler()
            val reporter = UncaughtExceptionReporter(
                appApplication,
                preHandler
            )
            Log.d("fbn", "set uncaughtException")
            Thread
                .setDefaultUncaughtExceptionHandler(reporter)
        }

        // Keva gets its context before forceInit is called.
        KevaBuilder.getInstance().setContext(appContext)
        Keva.forceInit()

        // 初始化 Startup
        val scheduler = InitSchedulerDispatcher
        // init and the attach phase run here; the create phase follows later through
        // onApplicationCreate in supremeApplicationOnCreate.
        scheduler.init(base)
        scheduler.onApplicationAttach()

        if (Logger2.isDebug()) {
            if (TraceState.startTime > 0L && TraceState.enabled) {
                val now = System.currentTimeMillis()
                val sb = StringLogUtils.createBuilderConcatThree("traceEvent:", "SupremeApplication::attachBaseContext#End", ", durationStart:")
                StringLogUtils.appendElapsed(now, TraceState.startTime, sb, ", durationLast(")
                sb.append(TraceState.lastEventName).append("):")
                TraceState.lastTime = StringLogUtils.appendElapsedAndLog(now, TraceState.lastTime, sb, "SupremeTracer")
                TraceState.lastEventName = "SupremeApplication::attachBaseContext#End"
            }
        }
    }

    // Reads the channel from the apk meta info, falling back to "update"
    private fun loadChannel(app: Application): String {
        // MetaConfig is initialised lazily on first use, and the flag is set so later calls skip
        // init.
        if (!MetaConfig.inited) {
            MetaConfig.init(app)
            MetaConfig.inited = true
        }
        if (!MetaConfig.inited) {
            MetaConfig.init(app)
            MetaConfig.inited = true
        }
        // Prefers values[0], falls back to values[1], and uses "" when both are empty.
        val metaInfo: String = if (!TextUtils.isEmpty(MetaConfig.values[0])) {
            MetaConfig.values[0]
        } else if (!TextUtils.isEmpty(MetaConfig.values[1])) {
            MetaConfig.values[1]
        } else {
            ""
        }
        var map: Map<String, String>? = null
        if (!TextUtils.isEmpty(metaInfo)) {
            // Any parse failure is printed and leaves map null, which makes the method return
            // "update".
            try {
                val json = JSONObject(metaInfo)
                val keys = json.keys()
                val result = HashMap<String, String>()
                while (keys.hasNext()) {
                    val key = keys.next().toString()
                    // getString returns non-string JSON values such as numbers in their string
                    // form.
                    result[key] = json.getString(key)
                }
                map = result
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        var channel = ""
        if (map != null && map.size > 0) {
            // For example, meta info {"meta_umeng_channel":"local_test"} yields "local_test"; a
            // missing key, an empty value or no meta info at all gives "update".
            channel = map["meta_umeng_channel"] ?: ""
        }
        return if (channel.isEmpty()) "update" else channel
    }

    override fun getVersionCode(): Int {
        val versionCode = AppInfoManager.getInstance().versionCode
        return versionCode
    }

    override fun getVersion(): String {
        val version = AppInfoManager.getInstance().version
        return version
    }

    override fun getAppName(): String {
        return "Supreme"
    }

    override fun getStringAppName(): String {
        return getAppName()
    }

    override fun getManifestVersion(): String {
        return AppInfoManager.getInstance().version
    }

    override fun getManifestVersionCode(): Int {
        return AppInfoManager.getInstance().versionCode
    }

    override fun getUpdateVersionCode(): Int {
        return AppInfoManager.getInstance().updateVersionCode
    }

    override fun getChannel(): String {
        return "update"
    }

    override fun getTweakedChannel(): String {
        return "update"
    }

    /**
     * Pins the font scale to 1 regardless of the system setting. A fontScale of 1.3, for example,
     * is reset to 1 and pushed back through updateConfiguration, while a scale already at 1 skips
     * the update.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration

        // Ignore font size
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        return resources
    }

    override fun getFeedbackAppKey(): String {
        return ""
    }

    /**
     * Returns this instead of the base context's application context.
     */
    override fun getApplicationContext(): Context {
        return this
    }

    /**
     * The AB getters return empty strings, and getAbFlag returns 0.
     */
    override fun getAbVersion(): String {
        return ""
    }

    override fun getAbClient(): String {
        return ""
    }

    override fun getAbGroup(): String {
        return ""
    }

    override fun getAbFeature(): String {
        return ""
    }

    override fun getAbFlag(): Long {
        return 0L
    }

    override fun getDeviceId_2(): String {
        return DeviceRegisterManager.getDeviceId()
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver?) {
        // Exceptions from the platform, such as unregistering a receiver that was never
        // registered, are logged and not rethrown.
        try {
            super.unregisterReceiver(receiver)
        } catch (th: Exception) {
            Logger2.error("BaseActivity", th.toString())
        }
    }

    override fun getAid(): Int {
        return 6890
    }

    override fun getReleaseBuild(): String {
        return AppInfoManager.getInstance().releaseBuild
    }

    override fun getSdkAppId(): String {
        return AppInfoManager.getInstance().sdkAppId
    }

    /**
     * Callbacks go into ActivityCallbackDispatcher's list instead of the framework. A null
     * callback is ignored, and removal below likewise ignores null.
     */
    override fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks?) {
        if (callback != null) {
            ActivityCallbackDispatcher.callbacks.add(callback)
        }
    }

    override fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks?) {
        if (callback != null) {
            ActivityCallbackDispatcher.callbacks.remove(callback)
        }
    }

}
