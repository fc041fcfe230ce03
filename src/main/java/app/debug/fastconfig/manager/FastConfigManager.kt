/*
 * Holds process-wide state for a floating debug config window. initConfig takes a
 * FastConfigBuilder, merges its app info into the stored copy and pushes its stores and callbacks
 * into EnvManager.INSTANCE. It then reapplies saved env info and offers to clear config that is
 * more than a day old. checkAndShowWindow uses AppHelper permission checks to either show a
 * permission dialog or attach a FloatWindowManager to the activity. SaitamaReport reads
 * reportDisabled and eventListener from the shared instance to decide where events go.
 */
package app.debug.fastconfig.manager

import android.app.Activity
import android.content.Context
import android.util.Log
import app.bridge.EnvManager
import app.bridge.SettingsListener
import app.bridge.callback.BridgeCallback
import app.bridge.callback.BridgeListener
import app.bridge.callback.DefaultBridgeConfig
import app.bridge.event.EventBridge
import app.bridge.json.BridgeLogger
import app.bridge.model.EnvConfig
import app.bridge2.OpenFloatDialog
import app.bridge2.UploadInfo
import app.bridge.prefs.PreferenceReader
import app.helper.AppHelper
import app.device.ActivityHolder
import app.device.SaitamaReport
import d.a.a.floatwindow.drag.ClearConfigDialog
import d.a.a.floatwindow.drag.FloatWindowManager
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.LinkedList

class FastConfigManager {
    /**
     * Gets every SaitamaReport event as a report type plus a JSON payload.
     */
    interface EventListener {
        fun onEvent(reportType: String?, params: JSONObject?)
    }

    interface WebViewListener {
        fun openFastConfigWebView()
    }

    companion object {
        @JvmField
        var fastConfigAppId: String? = null
        @JvmField
        var fastConfigKey: String? = null
        @JvmField
        var fastConfigUrl: String? = null
        @JvmField
        var sessionId: String? = null
        /**
         * The shared manager whose reportDisabled and eventListener fields SaitamaReport reads.
         */
        @JvmField
        val instance = FastConfigManager()
        /** Guards the user and group ids that SaitamaToolServiceImpl hands to FloatWindowView. */
        @JvmField
        val lock = Any()
        @JvmField
        var userEmail: String? = null
        @JvmField
        var userEmailCache: String? = null
        @JvmField
        var userToken: String? = null
        @JvmField
        var userTokenCache: String? = null
    }

    /**
     * Created on the first attach in checkAndShowWindow and reused for later activities.
     */
    @JvmField
    var windowHelper: FloatWindowManager? = null
    @JvmField
    var appInfo: UploadInfo? = null
    @JvmField
    var webViewListener: WebViewListener? = null
    /**
     * Only ever set true, because initConfig ORs it with builder.showHeader; while true
     * SaitamaReport sends nothing.
     */
    @JvmField
    var reportDisabled: Boolean = false
    /**
     * Replaced on every initConfig, so a builder without a listener clears the earlier one.
     */
    @JvmField
    var eventListener: EventListener? = null

    /**
     * A null builder leaves every field and EnvManager untouched.
     */
    fun initConfig(context: Context, builder: FastConfigBuilder?) {
        if (builder == null) return
        // The first appInfo is stored by reference, and later ones only overwrite fields they
        // fill, so a stored title "A" survives a new title "".
        builder.appInfo?.let { newInfo ->
            if (appInfo == null) {
                appInfo = newInfo
            } else {
                // merge only the non-empty values into the existing app info
                if (!newInfo.title.isNullOrEmpty()) {
                    appInfo?.title = newInfo.title
                }
                // A type (the aid) of zero or less counts as unset, so it never replaces a stored
                // value.
                if (newInfo.type > 0) {
                    appInfo?.type = newInfo.type
                }
                if (!newInfo.mimeType.isNullOrEmpty()) {
                    appInfo?.mimeType = newInfo.mimeType
                }
                if (!newInfo.coverUrl.isNullOrEmpty()) {
                    appInfo?.coverUrl = newInfo.coverUrl
                }
                if (!newInfo.tag.isNullOrEmpty()) {
                    appInfo?.tag = newInfo.tag
                }
                if (!newInfo.path.isNullOrEmpty()) {
                    appInfo?.path = newInfo.path
                }
                if (!newInfo.thumbnail.isNullOrEmpty()) {
                    appInfo?.thumbnail = newInfo.thumbnail
                }
                if (!newInfo.remark.isNullOrEmpty()) {
                    appInfo?.remark = newInfo.remark
                }
                if (!newInfo.extra.isNullOrEmpty()) {
                    appInfo?.extra = newInfo.extra
                }
                if (!newInfo.uri.isNullOrEmpty()) {
                    appInfo?.uri = newInfo.uri
                }
            }
        }
        // Sticky: with reportDisabled already true, a later builder whose showHeader is false
        // still leaves it true.
        reportDisabled = reportDisabled || builder.showHeader
        eventListener = builder.eventListener
        BridgeLogger.debug(
            "FastConfigManager",
            "this.refreshAppInfoInterface = builder.refreshAppInfoInterface " + (1 == 1).toString()
        )
        BridgeLogger.enabled = builder.debugMode
        // These assignments overwrite EnvManager on each call, so a builder left null in a field
        // clears what an earlier init stored.
        EnvManager.INSTANCE.envStore = builder.sourceConfig
        EnvManager.INSTANCE.headerConfig = builder.menuConfig
        EnvManager.INSTANCE.settingsStore = builder.envConfig
        // the current env is reset to null on every init, whatever an earlier call left there.
        EnvManager.INSTANCE.currentEnv = null
        EnvManager.INSTANCE.envCache = builder.entries
        EnvManager.INSTANCE.listeners = builder.actions
        webViewListener = builder.webViewListener
        // Runs only when saved env info loads. listeners was assigned just above, so the
        // callbacks are registered on this builder's actions.
        AppHelper.loadAppEnvInfo(context, EnvConfig::class.java)?.also { config ->
            Log.d("STMManager", "doInitConfig: init Saitama,and updateSettingForInit,config=$config")
            EnvManager.INSTANCE.updateEnv(config.settings, context)
            config.apply(true, context)
            // Each EventBridge in the builder's actions gets a new SettingsListener bound to this
            // context.
            EnvManager.INSTANCE.listeners?.forEach { it.registerCallback(SettingsListener(context)) }
        }
        // offer to clear the config once the last update is more than a day old
        val sp = context.getSharedPreferences("fast_small_data_sp_float", Context.MODE_PRIVATE)
        // A stored time of 0 means none was recorded, so no dialog is shown.
        val lastTime = sp.getLong("KEY_LAST_TIME_UPDATE", 0)
        if (lastTime != 0L) {
            // 86400000 ms is 24 hours, so an update recorded 25 hours ago shows the dialog and one
            // recorded 23 hours ago does not.
            if (System.currentTimeMillis() - lastTime >= 86400000) {
                val dialog = ClearConfigDialog(context)
                dialog.listener = FastConfigDialogListener()
                dialog.show()
            }
        }
    }

    /**
     * A null activity makes every check false, so nothing is shown or attached.
     */
    fun checkAndShowWindow(activity: Activity?) {
        var showWindow = false
        val enabledByInstaller = activity?.let {
            AppHelper.isInstallUnknownAppsAllowed(it)
        } ?: false

        if (!enabledByInstaller) {
            activity?.let {
                // The window is enabled but install permission is missing, so the permission
                // dialog is shown and nothing is attached in this call.
                if (AppHelper.isWindowEnabled(it) && !AppHelper.isInstallUnknownAppsAllowed(it)) {
                    val dialog = OpenFloatDialog(it)
                    dialog.listener = ActivityHolder(it)
                    dialog.show()
                }
            }
        } else {
            // This is the only path that sets showWindow to true, and it needs both the install
            // permission and the window setting.
            showWindow = activity?.let { AppHelper.isWindowEnabled(it) } ?: false
        }
        if (showWindow && activity != null) {
            // The manager is built from the first activity seen, and later calls reuse it and only
            // attach the new activity.
            if (windowHelper == null) {
                windowHelper = FloatWindowManager.getInstance(activity)
            }
            windowHelper!!.attach(activity)
        }
    }

    /**
     * Plain holder read by initConfig; entries and actions start as empty collections, so an
     * unchanged builder puts empty ones into EnvManager.
     */
    class FastConfigBuilder {
        @JvmField
        var appInfo: UploadInfo? = null

        @JvmField
        var entries: MutableMap<String, PreferenceReader>? = LinkedHashMap()

        @JvmField
        var actions: LinkedList<EventBridge>? = LinkedList()

        @JvmField
        var sourceConfig: BridgeCallback? = null

        @JvmField
        var menuConfig: BridgeListener? = null

        @JvmField
        var webViewListener: WebViewListener? = null

        @JvmField
        var envConfig: DefaultBridgeConfig? = null

        /**
         * When true, initConfig switches reporting off for good.
         */
        @JvmField
        var showHeader: Boolean = false

        @JvmField
        var debugMode: Boolean = false

        @JvmField
        var eventListener: EventListener? = null
    }

    /**
     * Confirm records a new update time through AppHelper. Cancel clears the time and the float
     * data, then reports "auto_clear_config". reportConfig2 loads saved env info when it is
     * called, so it sees the state after clearFloatData has run.
     */
    class FastConfigDialogListener : ClearConfigDialog.DialogCallback {
        override fun onConfirm(context: Context) {
            AppHelper.recordUpdateConfigTime(context)
        }

        override fun onCancel(context: Context) {
            AppHelper.clearUpdateConfigTime(context)
            EnvManager.INSTANCE.clearFloatData(0, context)
            SaitamaReport.reportConfig2("auto_clear_config", context)
        }
    }

}
