/*
 * Builds the push SDK configuration from fixed app info, checks it, fills in default handlers and
 * initialises the push service once per process. On that first pass it fills shared singletons
 * (PushSupport, CommonSupport's config holder, ServiceRegistry, CrossProcessHelper), then branches
 * on the kind of process it runs in. Later calls of init skip that once-only block but still
 * register the message center and activity callbacks, set the companion flag and replay any push
 * data left in PushMessageCenter.pendingPushData through startPushService. startPushService works
 * on a background executor: its first call with a full id set starts registration, a delayed start
 * task and the settings observers, and every later valid call only re-syncs. clickPush turns a
 * clicked notification into an EntranceActivity launch.
 */
package com.android.community.supreme.business.mix.work.startup.task.main

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils

import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.business.ui.startup.entrance.EntranceActivity
import com.bytedance.android.service.manager.PushServiceManager
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.push.PushBody
import com.bytedance.push.settings.AliveOnlineSettings
import com.bytedance.push.settings.LocalSettings
import com.bytedance.push.settings.PushOnlineSettings
import com.bytedance.push.third.PushManager
import com.ss.android.agilelogger.ALog
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.TeaAgent
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.util.ToolUtils
import com.ss.android.messagebus.MessageBus
import com.ss.android.pushmanager.ApiConstants

import account.model.BdAccount
import common.app.ApplicationHolder
import common.log.AppLogger
import platform.AppContext
import platform.TaskScheduler
import platform.push.BaseNotificationManager
import platform.push.BaseTokenUpdater
import platform.service.ServiceRegistry
import platform.ssids.SsidsService
import platform.ssids.SsidsStore
import platform.util.ProcessUtils
import pushcommon.lifecycle.ActivityMonitor
import pushcommon.model.CommonConfig
import pushcommon.model.ProcessType
import pushcommon.process.CrossProcessHelper
import pushcommon.support.CommonSupport
import pushsdk.AppInfo
import pushsdk.ProcessObserver
import pushsdk.ProcessSyncTask
import pushsdk.PushChannelConfig
import pushsdk.PushCommonSupport
import pushsdk.PushConfiguration
import pushsdk.PushSdk
import pushsdk.PushServiceImpl
import pushsdk.PushStartTask
import pushsdk.PushSupport
import pushsdk.PushTypeChangeListener
import pushsdk.activity.UserActivityService
import pushsdk.adapter.PushAdapterManager
import pushsdk.api.EventCallback
import pushsdk.api.IPushSettings
import pushsdk.api.IUserActivityService
import pushsdk.api.NotificationHandler
import pushsdk.api.OnPushClickListener
import pushsdk.config.SettingsManager
import pushsdk.download.DefaultDownloader
import pushsdk.extension.PushExtension
import pushsdk.filter.IMessageFilter
import pushsdk.filter.MessageFilter
import pushsdk.impl.DownloaderWrapper
import pushsdk.impl.NetworkWrapper
import pushsdk.impl.PushRegistrar
import pushsdk.lifecycle.AppLifecycleObserver
import pushsdk.lifecycle.LifecycleInitTask
import pushsdk.log.PushLogger
import pushsdk.request.DefaultRequestHandler
import pushsdk.restart.PushRestartTask
import pushsdk.session.SessionManager
import pushsdk.settings.DefaultSettingsProvider
import pushsdk.settings.SettingsChangeCallback
import pushsdk.settings.SettingsObserver
import pushsdk.settings.SwitchChangeCallback
import pushsdk.settings.TokenChangeCallback
import pushsdk.stats.PushStatistics
import pushsdk.sync.SyncHandler
import pushsdk.sync.SyncTask
import pushsdk.third.ThirdPushManager
import pushsdk.token.NotificationManagerImpl
import pushsdk.token.PushTokenHelper
import pushsdk.token.TokenUpdater
import supreme.debug.boe.BoeHelper
import supreme.push.PushActivityLifecycleCallbacks
import supreme.push.PushEventReporter
import supreme.push.PushMessageCenter
import supreme.push.PushNetworkClient
import supreme.service.AppServices
import supreme.state.AppState
import supreme.thread.MainThreadHelper

import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * Scheduling rules for the init framework: this task waits for the task with id
 * "init_applog_task", must run between the two listed application-creation periods, and must run
 * on the main thread.
 */
@InitTask(
    dependon = "init_applog_task",
    desc = "InitPushTask",
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    id = "InitPushTask",
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    mustRunInMainThread = true
)
/**
 * Thin task wrapper; all state and logic sit in the companion object, so init, clickPush and
 * startPushService can also be called without a task instance.
 */
class InitPushTask : IInitTask() {
    /**
     * Gets the Application from ApplicationHolder and hands it to init; nothing else happens in
     * the task itself.
     */
    override fun run() {
        init(ApplicationHolder.getApplication())
    }

    companion object {
        /**
         * Read by getInit and written only by setInit. init sets it to true at its end on every
         * call, even when the once-only SDK block was skipped.
         */
        private var initialized = false

        /**
         * Builds the target Uri and launches EntranceActivity with source "push". open_url is used
         * only if it is non-empty and either targetSecUid is empty or it equals the current
         * account's secUserId; otherwise the empty string is parsed. Example: targetSecUid "A"
         * while the account's id is "B" gives "", so the entrance opens without a link.
         */
        fun clickPush(context: Context, body: PushBody) {
            val open_url = if (!TextUtils.isEmpty(body.open_url)) {
                if (!TextUtils.isEmpty(body.targetSecUid) && !TextUtils.equals(body.targetSecUid, (AppServices.accountService().account as BdAccount).secUserId)) {
                    ""
                } else {
                    body.open_url
                }
            } else {
                ""
            }
            // Read once, so the fallback extra and the delayed group step below both act on the
            // same value.
            val mainPageShown = AppState.instance.isMainPageShown()
            val parse = Uri.parse(open_url)
            // When the main page has not been shown yet, the extras carry fallback_url
            // "main/main_feed"; otherwise the Bundle is empty.
            EntranceActivity.start(context, parse, "push", Bundle().apply {
                if (!mainPageShown) {
                    putString("fallback_url", "main/main_feed")
                }
            })
            // Missing groupID gives 0. A non-numeric value throws NumberFormatException, and an
            // opaque Uri makes getQueryParameter throw UnsupportedOperationException. Both are
            // caught and give 0, so the delayed step below is skipped.
            val parseLong = try {
                parse.getQueryParameter("groupID")?.toLong() ?: 0L
            } catch (t: Throwable) {
                0L
            }
            // Only a positive id with the main page not yet shown schedules a lookup. Example:
            // "groupID=42" on a cold start looks up group 42 one second later.
            if (!mainPageShown && parseLong > 0){
                // Posted through MainThreadHelper with a 1000 ms delay. If findGroup returns null,
                // nothing is shown.
                MainThreadHelper.instance.postDelayed({
                    AppServices.feedService().findGroup(parseLong)?.run {
                        AppServices.feedService().showGroup(this)
                    }
                },1000L)
            }
        }

        /**
         * The steps run in order: fill the builder, validate it, fill default handlers and
         * wrappers, build the PushConfiguration, run the once-only service setup, then do the
         * per-call registrations and the pending-push replay. Must run on the main thread (see the
         * annotation).
         */
        fun init(application: Application) {
            // These values are checked by the validation block below and later copied into
            // CommonConfig for the common layer.
            val config = AppInfo().apply {
                //业务appID
                aid = 6890
                versionCode = 43
                versionName = "0.4.3"
                updateVersionCode = 43
                channel = "update"
                appName = "supreme_community"
            }
            // The BoeHelper flag chooses the host here and is also copied into isBoe below. That
            // flag exempts the host from the https check.
            val configHost = if (BoeHelper.inst().isBoeEnabled()) {
                "http://mobile-boe.example"
            } else {
                "https://api.example"
            }

            // The builder collects settings. Most of them are read back below to fill defaults and
            // to construct the PushConfiguration.
            val pushConfig = PushConfiguration.Builder(application, config, configHost)

            pushConfig.debuggable = false
            pushConfig.isI18n = false
            // If this returns an empty name, a second lookup through ProcessUtils is tried further
            // down.
            pushConfig.processName = ToolUtils.getCurProcessName(application)
            // Reports the click, routes it through clickPush, then cancels every tracked
            // notification under the tag "app_notify".
            pushConfig.clickListener = object : OnPushClickListener {
                override fun onClickPush(context: Context, clickType: Int, pushData: PushBody): JSONObject? {
                    PushEventReporter.instance.report("lorrarex_push_click", pushData, clickType, context)

                    clickPush(context, pushData)
                    //点击 push 之后，再清空
                    val notificationIds = PushMessageCenter.notificationIds
                    if (!notificationIds.isEmpty()) {
                        val manager = SupremeApplication.getContext().getSystemService("notification") as? NotificationManager
                        if (manager != null) {
                            for (id in notificationIds) {
                                // The id is reduced modulo Int.MAX_VALUE so that toInt stays in
                                // Int range. For a Long id of 2147483650 this gives 3.
                                manager.cancel("app_notify", (id % Int.MAX_VALUE).toInt())
                            }
                            // Cleared only when the NotificationManager was obtained. If the
                            // lookup fails, the ids stay for the next click.
                            PushMessageCenter.notificationIds.clear()
                        }
                    }
                    // Returns an empty JSONObject rather than null.
                    return JSONObject()
                }
            }
            // Forwards SDK events to the app's analytics. Old-style events go to AppLog unchanged.
            pushConfig.eventCallback = object : EventCallback {
                override fun onEvent(
                    context: Context,
                    category: String?,
                    tag: String?,
                    label: String?,
                    value: Long,
                    ext_value: Long,
                    ext_json: JSONObject?
                ) {
                    AppLog.onEvent(context, category, tag, label, value, ext_value, ext_json)
                }

                override fun onEventV3(eventName: String, params: JSONObject?) {
                    // V3 events are also written to AppLogger under "AppLogWrapper" before they
                    // are forwarded.
                    AppLogger.info("AppLogWrapper", "$eventName: $params")
                    AppLogNewUtils.onEventV3(eventName, params)
                }
            }
            pushConfig.isBoe = BoeHelper.inst().isBoeEnabled()
            pushConfig.enableMonitor = true
            pushConfig.networkClient = PushNetworkClient.instance

            // Each failed check only calls reportError, and this code then goes on to the next
            // check. Whether startup stops is left to the builder's reportError.
            val appInfo = pushConfig.appInfo
            if (appInfo == null) {
                pushConfig.reportError("appinfo is null")
            } else {
                if (appInfo.aid <= 0) {
                    pushConfig.reportError(" aid {${appInfo.aid}} is invalid")
                }
                if (TextUtils.isEmpty(appInfo.appName)) {
                    pushConfig.reportError("appName {${appInfo.appName}} is invalid")
                }
                if (TextUtils.isEmpty(appInfo.versionName)) {
                    pushConfig.reportError("versionName {${appInfo.versionName}} is invalid")
                }
                if (appInfo.versionCode <= 0) {
                    pushConfig.reportError("versionCode {${appInfo.versionCode}} is invalid")
                }
                if (appInfo.updateVersionCode <= 0) {
                    pushConfig.reportError("updateVersionCode {${appInfo.updateVersionCode}} is invalid")
                }
                if (TextUtils.isEmpty(appInfo.channel)) {
                    pushConfig.reportError("channel {${appInfo.channel}} is invalid")
                }
            }
            if (TextUtils.isEmpty(pushConfig.host)) {
                pushConfig.reportError("please set none empty host in builder constructor")
            }
            // Skipped when isBoe is true. With the BOE host chosen above using http, this check
            // would otherwise report it.
            if (!pushConfig.isBoe && !pushConfig.host.startsWith("https:")) {
                pushConfig.reportError("please set https host in builder constructor")
            }
            if (pushConfig.eventCallback == null) {
                pushConfig.reportError("please implement the event callback")
            }
            if (pushConfig.clickListener == null) {
                pushConfig.reportError("click event listener is null, you'll not receive the event when user click notifications.Please implement it.")
            }
            // Fallback for an empty name from ToolUtils, so processName is filled before it is
            // used for the process-prefix and sync decisions.
            if (TextUtils.isEmpty(pushConfig.processName)) {
                pushConfig.processName = ProcessUtils.getCurProcessName(pushConfig.application)
            }
            // Built from isI18n and the channel only when none was supplied. The package-name
            // check inside runs only when debuggable is true, and the builder set it to false
            // above.
            if (pushConfig.channelConfig == null) {
                val channelConfig = PushChannelConfig(pushConfig.isI18n, pushConfig.appInfo.channel)
                pushConfig.channelConfig = channelConfig
                if (pushConfig.debuggable) {
                    val packageName = pushConfig.application.packageName
                    var checkPackageName = true
                    if (channelConfig.isI18n) {
                        var hasConfiguration = false
                        try {
                            // Only whether a class by this name can be loaded matters here. If it
                            // cannot, the package check is skipped for i18n builds.
                            Class.forName("d.c.j.a.a")
                            hasConfiguration = true
                        } catch (e: ClassNotFoundException) {
                        }
                        if (!hasConfiguration) {
                            PushLogger.debug("init", "i18n version\uff0cconfiguration not exist\u3002ignore!")
                            checkPackageName = false
                        }
                    }
                    if (checkPackageName && !TextUtils.equals(packageName, "com.lorrarex.android.community.supreme")) {
                        throw IllegalArgumentException("packageName is different between configuration")
                    }
                }
            }
            // The request handler default must be filled before NetworkWrapper is built two steps
            // down, because the wrapper receives the handler at construction.
            if (pushConfig.requestHandler == null) {
                pushConfig.requestHandler = DefaultRequestHandler()
            }
            if (pushConfig.notificationHandler == null) {
                pushConfig.notificationHandler = NotificationHandler.Default()
            }
            if (pushConfig.settingsProvider == null) {
                pushConfig.settingsProvider = DefaultSettingsProvider()
            }
            val networkWrapper = NetworkWrapper(null, pushConfig.networkClient, pushConfig.requestHandler)
            // Same ordering rule: the downloader default is set before DownloaderWrapper wraps it.
            if (pushConfig.downloader == null) {
                pushConfig.downloader = DefaultDownloader()
            }
            val downloaderWrapper = DownloaderWrapper(pushConfig.downloader)
            PushLogger.info("init", "debuggable = ${pushConfig.debuggable}")
            if (pushConfig.debuggable) {
                val info = pushConfig.appInfo
                PushLogger.debug("init", info?.toString() ?: "")
                PushLogger.debug("init", "process:\t${pushConfig.processName}")
            }
            // Throws only when both isI18n and debuggable are true. Both are false here, so init
            // continues.
            if (pushConfig.isI18n && pushConfig.debuggable) {
                throw IllegalArgumentException("please set mI18nCommonParams with com.bytedance.push.Configuration.Builder.withI18nCommonParams function")
            }

            // Positional arguments: builder values, the two wrappers and the builder itself go in,
            // and nulls or literals fill the remaining slots. Every later step reads from this
            // object, not from the builder.
            val configuration = PushConfiguration(
                pushConfig.application,
                pushConfig.appInfo,
                pushConfig.debuggable,
                3,
                pushConfig.processName,
                null,
                pushConfig.extraConfig,
                pushConfig.eventCallback,
                networkWrapper,
                pushConfig.host,
                null,
                null, pushConfig.channelConfig, null, null,
                pushConfig.clickListener,
                null,
                pushConfig.notificationHandler,
                null,
                false,
                pushConfig.settingsProvider,
                null,
                downloaderWrapper,
                null,
                null,
                null,
                pushConfig,
                null
            )

            // getAndSet(true) lets exactly one call run the block below. A repeat call of init
            // skips straight to the per-call registrations after it.
            val pushService = PushSdk.pushService as PushServiceImpl
            if(!pushService.initialized.getAndSet(true)){
                PushLogger.info("BDPush", "initOnApplication , cur process is " + configuration.processName)
                pushService.configuration = configuration
                if (configuration.alogEnabled) {
                    val app = configuration.application
                    // The alog instance is created only if none exists, so a logger set elsewhere
                    // is kept.
                    if (PushLogger.alog == null) {
                        PushLogger.alog = ALog.createInstance("bdpush_alog", app)
                    }
                }
                // equals is true only when the process name is exactly the package name. The sync
                // setup below runs for any process whose name starts with the package name.
                val equals = TextUtils.equals(configuration.processName, pushService.configuration.application.packageName)
                if ((configuration.processName.startsWith(pushService.configuration.application.packageName))) {
                    // The process whose name equals the package gets a SyncTask that also carries
                    // the notification handler; prefixed sub-processes get one without it.
                    val syncTask = if (equals) {
                        SyncTask(pushService.configuration.application, PushSupport.instance.looper, configuration.notificationHandler)
                    } else {
                        SyncTask(pushService.configuration.application, PushSupport.instance.looper)
                    }
                    val syncHandler = SyncHandler(syncTask, PushSupport.instance.looper)
                    pushService.syncHandler = syncHandler
                    // The started flag makes sure the first message is sent only once per handler.
                    if(!syncHandler.started){
                        syncHandler.started = true
                        syncHandler.handler.sendEmptyMessage(10085)
                    }
                    if(!equals){
                        val delayedHandler = pushService.syncHandler
                        // nextInt(60000) gives a delay from 0 to 59999 ms. For example, 4200 sends
                        // message 10089 about 4.2 seconds later. This is done here only for
                        // prefixed sub-processes; the equal-name case schedules it from
                        // startPushService.
                        val nextInt = Random().nextInt(60000)
                        delayedHandler.handler.sendEmptyMessageDelayed(10089, nextInt.toLong())
                    }
                }

                // Double-checked creation under the class lock, so concurrent callers end up with
                // one PushCommonSupport.
                if (PushCommonSupport.instance == null) {
                    synchronized(PushCommonSupport::class.java) {
                        if (PushCommonSupport.instance == null) {
                            PushCommonSupport.instance = PushCommonSupport()
                        }
                    }
                }
                // Copies the app identity into the common layer's config holder. This must happen
                // before CrossProcessHelper below reads config.application.
                val commonConfig = CommonConfig()
                commonConfig.application = configuration.application
                commonConfig.aid = configuration.aid
                commonConfig.versionCode = configuration.versionCode
                commonConfig.updateVersionCode = configuration.updateVersionCode
                commonConfig.versionName = configuration.versionName
                commonConfig.channel = configuration.channel
                commonConfig.appName = configuration.appName
                commonConfig.isBoe = configuration.isBoe
                commonConfig.isI18n = configuration.isI18n
                commonConfig.notificationHandler = configuration.notificationHandler
                CommonSupport.getInstance().getConfigHolder().config = commonConfig
                val crossProcessHelper = CrossProcessHelper.getInstance()
                // Runs once per helper, and only when the current process type is a key of
                // processMap. It lists running process names, parses each against the package name
                // and connects to every type other than its own.
                if (!crossProcessHelper.initialized.getAndSet(true)) {
                    PushLogger.debug(
                        "CrossProcessHelper",
                        "init在" + crossProcessHelper.currentProcess + "进程被调用"
                    )
                    if (crossProcessHelper.processMap.keys.contains(crossProcessHelper.currentProcess)) {
                        val context = CommonSupport.getInstance().getConfigHolder().config.application
                        val arrayList = ArrayList<String>()
                        val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo>? =
                            (context.getSystemService("activity") as ActivityManager).runningAppProcesses
                        // A null process list leaves the list empty, so no connections are made.
                        if (runningAppProcesses != null) {
                            for (runningAppProcessInfo: ActivityManager.RunningAppProcessInfo in runningAppProcesses) {
                                arrayList.add(runningAppProcessInfo.processName)
                            }
                        }
                        val packageName = crossProcessHelper.context.getPackageName()
                        val it = arrayList.iterator()
                        while (it.hasNext()) {
                            val processName = (it.next() as String)
                            val itemProcess = ProcessType.parse(processName, packageName)
                            PushLogger.debug("CrossProcessHelper", "itemProcess is $itemProcess")
                            if (crossProcessHelper.currentProcess != itemProcess) {
                                crossProcessHelper.connect(itemProcess)
                            }
                        }
                    }
                }

                // Logger switches come from the configuration. Debug logging is therefore off
                // here, because debuggable was set to false.
                PushLogger.debugEnabled = configuration.debuggable
                PushLogger.level = 3
                // The extension is registered before its init, so the later
                // ServiceRegistry.get(PushExtension) in startPushService finds the same instance.
                val extension = configuration.extension
                if (extension != null) {
                    ServiceRegistry.register(
                        PushExtension::class.java,
                        extension
                    )
                    configuration.extension.init()
                }
                // The API host is overwritten only for a non-empty host.
                if (!TextUtils.isEmpty(configuration.host)) {
                    ApiConstants.setHost(configuration.host)
                }
                // Both are set before the process-type checks below and before
                // AppContext.application is used later in this method and in startPushService.
                ProcessUtils.processName = configuration.processName
                AppContext.init(configuration.application)

                // statistics is shared by PushSupport and the notification manager. tokenHelper is
                // shared by the notification manager and ThirdPushManager.
                val statistics = PushStatistics(configuration)
                val support = PushSupport.instance
                support.configuration = configuration

                support.statistics = statistics
                val tokenHelper = PushTokenHelper(configuration)
                ServiceRegistry.register(
                    BaseTokenUpdater::class.java,
                    TokenUpdater(configuration)
                )
                ServiceRegistry.register(
                    BaseNotificationManager::class.java,
                    NotificationManagerImpl(tokenHelper, configuration, statistics)
                )
                ServiceRegistry.register(
                    IMessageFilter::class.java,
                    MessageFilter()
                )
                // Registers the configuration's settings service under IPushSettings, next to the
                // token, notification, filter and user-activity services above and below.
                ServiceRegistry.register(
                    IPushSettings::class.java,
                    configuration.settingsService
                )
                ServiceRegistry.register(
                    IUserActivityService::class.java,
                    UserActivityService()
                )
                // The click listener is set before init, so third-party channels created during
                // init already have it.
                ThirdPushManager.getInstance().listener = configuration.clickListener
                ThirdPushManager.getInstance().init(configuration.application, tokenHelper)
                PushSupport.getInstance().initSettings()
                val allianceService = (PushServiceManager.get().getIAllianceService())
                    allianceService.initContext(configuration.aid.toString(), configuration.application)
                PushServiceManager.get().getAliveMonitorService().monitorAssociationStart(
                    configuration.application)
                PushStartupHook.onInit()

                // Exactly one branch runs: main process, push service process, push process, or
                // any other process (handled only if its name ends in ":smp").
                if (ProcessUtils.isMainProcess(configuration.application)) {
                    // With disableAlive set, the four alive settings are written to their
                    // restrictive values before anything else in this branch.
                    if (configuration.disableAlive) {
                        val aliveSettings = SettingsManager.obtain(configuration.application, AliveOnlineSettings::class.java)
                        aliveSettings.setAllowKeepAlive(false)
                        aliveSettings.setAllowDaemon(false)
                        aliveSettings.setCloseAlive(true)
                        aliveSettings.setAllowStartOtherService(false)
                    }
                    val lifecycleObserver = PushSupport.instance.getAppLifecycleObserver() as AppLifecycleObserver
                    val activityMonitor = ActivityMonitor.getInstance()
                    val activityCallbacks = lifecycleObserver.activityCallbacks
                    if (activityCallbacks != null) {
                        // The contains check under the callbacks lock keeps the lifecycle
                        // callbacks from being added twice.
                        synchronized(activityMonitor.callbacks) {
                            if (!activityMonitor.callbacks.contains(activityCallbacks)) {
                                activityMonitor.callbacks.add(activityCallbacks)
                            }
                        }
                    }
                    // Lifecycle setup goes to a background executor only if the monitor has not
                    // started yet.
                    if (!ActivityMonitor.started) {
                        TTExecutors.backgroundExecutor.submit(LifecycleInitTask(lifecycleObserver))
                    }
                } else if (ProcessUtils.isPushServiceProcess(configuration.application)) {
                    PushAdapterManager.get(configuration.application).init()
                    PushServiceManager.get().getPullExternalService().initOnApplication()
                } else if (ProcessUtils.isPushProcess(configuration.application)) {
                    PushLogger.debug("ProcessLifeCycleObserver", "init of push process")
                    val processObserver = PushSupport.instance.getProcessObserver() as ProcessObserver
                    val app = AppContext.application
                    processObserver.init(app)
                    try {
                        // Registers PushTypeChangeListener for changes of the integer value
                        // "ali_push_type". A failure here is only printed, and the adapter init
                        // below still runs.
                        val localSettings = SettingsManager.obtain(app, LocalSettings::class.java)
                        localSettings.registerValChanged(
                            app,
                            "ali_push_type",
                            "integer",
                                PushTypeChangeListener(processObserver, app)
                        )
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    PushAdapterManager.get(configuration.application).init()
                } else {
                    // A null process name counts as not ":smp". For an ":smp" process,
                    // mainProcessFlag is cleared and the external pull service is initialised.
                    val processName = ProcessUtils.getCurProcessName(configuration.application)
                    val isSmp = (processName != null && processName.endsWith(":smp"))
                    if (isSmp) {
                        ProcessUtils.mainProcessFlag = false
                    }
                    if (isSmp) {
                        PushLogger.debug("ProcessLifeCycleObserver", "init of smp process")
                        PushServiceManager.get().getPullExternalService().initOnApplication()
                    }
                }
            }
            // This line and the ones after it run on every call of init, outside the once-only
            // block.
            MessageBus.getInstance().register(PushMessageCenter.instance)
            SupremeApplication.getInstance().registerActivityLifecycleCallbacks(PushActivityLifecycleCallbacks())
            setInit(true)
            // Push data that arrived before init is replayed once and then cleared, so it is not
            // started twice.
            PushMessageCenter.pendingPushData?.also {
                startPushService(it)
                PushMessageCenter.pendingPushData = null
            }
        }

        /**
         * Returns the companion flag that init sets at its end.
         */
        fun getInit():Boolean {
            return initialized
        }

        /**
         * All work runs on the normal executor, not on the caller's thread. Outside the main
         * process only the session key is copied; nothing else happens.
         */
        fun startPushService(pushData: PushData) {
            TTExecutors.getNormalExecutor().execute(Runnable {
                val sessionManager = SessionManager.get(SupremeApplication.getContext())
                val sessionKey = TeaAgent.getSessionKey()
                // An empty session key leaves the previous one in the SessionManager.
                if (!TextUtils.isEmpty(sessionKey)) {
                    sessionManager.sessionKey = sessionKey
                }
                val pushService = PushSdk.pushService as PushServiceImpl
                val did = pushData.did
                val iid = pushData.iid
                val clientUdid = pushData.clientUdid
                // The map always holds all three keys, so the validity check below depends only on
                // whether the three values are empty.
                val map = HashMap<String, String?>()
                map["clientudid"] = clientUdid
                map["device_id"] = did
                map["install_id"] = iid
                val app = pushService.configuration.application
                if (ProcessUtils.isMainProcess(app)) {
                    val token = SettingsManager.obtain(AppContext.application, LocalSettings::class.java).getPushToken()
                    // tokenMissing is set before the id check, so it is updated even when the ids
                    // turn out to be incomplete.
                    pushService.configuration.tokenMissing = TextUtils.isEmpty(token)
                    var isDidValid = false
                    if (!map.isEmpty()) {
                        val clientudid = map["clientudid"]
                        val deviceId = map["device_id"]
                        val installId = map["install_id"]
                        // All three ids must be non-empty. For example, a missing install id
                        // leaves isDidValid false, so no registration or sync happens on this
                        // call.
                        if (!StringUtils.isEmpty(clientudid) && !StringUtils.isEmpty(deviceId) && !StringUtils.isEmpty(installId)) {
                            SsidsService.getInstance()
                            val ssidsStore = SsidsStore.getInstance()
                            if (PushLogger.debugEnabled) {
                                PushLogger.debug("PushService", "saveSSIDs start")
                            }
                            // The map is stored as a string under "ssids". A failed save is
                            // swallowed, and isDidValid is still set to true.
                            try {
                                val ssids = StringUtils.mapToString(map)
                                val editor = ssidsStore.provider.edit()
                                editor.values.put("ssids", ssids)
                                editor.commit()
                            } catch (e: Exception) {
                            }
                            isDidValid = true
                        }
                    }
                    PushLogger.verbose("Start", "isDidValid = $isDidValid forceUpdate = false")
                    if (isDidValid) {
                        val support = PushSupport.instance
                        // Only the first valid call runs this block. Later valid calls go straight
                        // to the sync and registration steps after it.
                        if (pushService.started.compareAndSet(false, true)) {
                            ServiceRegistry.get(PushExtension::class.java)?.start()
                            val adapterManager = PushAdapterManager.get(pushService.configuration.application)
                            adapterManager.getAdapter()?.register(adapterManager.context)
                            if (PushLogger.debugEnabled) {
                                // Runs only with debug logging on. A failed third-party config
                                // check is logged and then thrown.
                                val checkThirdPushConfig = PushManager.inst().checkThirdPushConfig("BDPush", pushService.configuration.application)
                                if (checkThirdPushConfig) {
                                    PushLogger.info("BDPush", "configuration correct")
                                } else {
                                    PushLogger.error("BDPush", "configuration error!!!")
                                }
                                if (!checkThirdPushConfig) {
                                    throw IllegalArgumentException("configuration error\uff0cplease filter \"BDPush\" in logcat to correct the error")
                                }
                            }
                            // The token is read again after the adapter registered, and
                            // tokenMissing is updated before the registrar runs.
                            val pushToken = SettingsManager.obtain(AppContext.application, LocalSettings::class.java).getPushToken()
                            pushService.configuration.tokenMissing = TextUtils.isEmpty(pushToken)
                            (support.getRegistrar() as PushRegistrar).register(app, null)
                            // PushStartTask runs 15 seconds (15000 ms) after this point.
                            TaskScheduler.getInstance().postDelayed(PushStartTask(pushService, support, app), TimeUnit.SECONDS.toMillis(15L))
                            SettingsManager.obtain(app, PushOnlineSettings::class.java)
                            ServiceRegistry.get(IUserActivityService::class.java).onUserActive()
                            val settingsService = pushService.configuration.settingsService
                            // One SettingsObserver listens for settings changes and for token and
                            // switch changes, each through its own callback.
                            val settingsObserver = SettingsObserver(support, settingsService)
                            settingsService.addObserver(SettingsChangeCallback(settingsObserver))
                            settingsObserver.settings.addTokenListener(TokenChangeCallback(settingsObserver))
                            settingsObserver.settings.addSwitchListener(SwitchChangeCallback(settingsObserver))
                            val syncHandler = pushService.syncHandler
                            // Same 0 to 59999 ms random delay for message 10089 as in init. Here
                            // it is sent on the first valid start.
                            val nextInt = Random().nextInt(60000)
                            syncHandler.handler.sendEmptyMessageDelayed(10089, nextInt.toLong())
                            // The restart task is submitted only when the configuration enables
                            // it.
                            if (pushService.configuration.restartEnabled) {
                                TTExecutors.backgroundExecutor.submit(PushRestartTask())
                            }
                        }
                        // Runs on every valid call, whether or not the one-time start above ran.
                        support.getSyncer().sync()
                        val processObserver = support.getProcessObserver() as ProcessObserver
                        // Sync work is moved to a background executor if the current thread is the
                        // main thread; otherwise it runs inline.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            TTExecutors.backgroundExecutor.submit(ProcessSyncTask(processObserver, false))
                        } else {
                            processObserver.syncHelper.sync(false)
                        }
                        // Registers with the third-party push manager on every valid call, using
                        // the three ids.
                        ThirdPushManager.getInstance().register(app, map)
                    }
                }
            })
        }

        /**
         * Writes the flag read by getInit. init is the only caller shown here.
         */
        fun setInit(isInit: Boolean) {
            initialized = isInit
        }

    }
}
