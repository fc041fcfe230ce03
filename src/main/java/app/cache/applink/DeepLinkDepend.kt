package app.cache.applink

import android.app.Activity
import android.util.Log
import app.appinfo.AppInfoManager
import app.feed.privacy.PrivacyPrefs
import app.toolkit.log.Logger2
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.startup.entrance.EntranceActivity
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend
import com.ss.android.deviceregister.DeviceRegisterManager
import org.json.JSONObject

class DeepLinkDepend : IDeepLinkDepend {
    override fun getDeepLinkActivities(): MutableList<Class<out Activity>> {
        return mutableListOf(EntranceActivity::class.java)
    }

    override fun getSchemeList(): List<String> {
        return mutableListOf("scweb", "http://", "https://")
    }

    override fun isConfirmedPrivacy(): Boolean {
        return PrivacyPrefs.acceptedPrivacy
    }

    /**
     * Schema handling happens in AppLinkHandler; this hook, the clipboard hook and the
     * custom-parameter hook all return false.
     */
    override fun dealWithSchema(p0: String?): Boolean {
        return false
    }

    override fun dealWithClipboard(p0: Boolean, p1: String?): Boolean {
        return false
    }

    override fun processCustomParameter(p0: JSONObject?): Boolean {
        return false
    }

    override fun getDeviceId(): String {
        // Falls back to "0" while DeviceRegisterManager returns null.
        return DeviceRegisterManager.getDeviceId() ?: "0"
    }

    override fun getAppId(): String {
        return "YOUR_APP_ID"
    }

    override fun getAppVersion(): String {
        return AppInfoManager.getInstance().version
    }

    override fun getUpdateVersionCode(): Long {
        return AppInfoManager.getInstance().updateVersionCode.toLong()
    }

    override fun getMonitorConfigUrl(): MutableList<String> {
        return mutableListOf(
            "https://mon.snssdk.com/monitor/appmonitor/v2/settings",
            "https://monsetting.toutiao.com/monitor/appmonitor/v2/settings"
        )
    }

    override fun monitorEvent(p0: String?, p1: JSONObject?, p2: JSONObject?, p3: JSONObject?) {
        MonitorUtils.monitorEvent(p0, p1, p2, p3)
    }

    override fun getMonitorReportUrl(): List<String> {
        return mutableListOf(
            "https://mon.snssdk.com/monitor/collect/",
            "https://mon.toutiao.com/monitor/collect/",
            "https://mon.toutiaocloud.com/monitor/collect/",
            "https://mon.toutiaocloud.net/monitor/collect/"
        )
    }

    override fun monitorStatusAndDuration(p0: String?, p1: Int, p2: JSONObject?, p3: JSONObject?) {
        MonitorToutiao.monitorStatusAndDuration(p0, p1, p2, p3)
    }

    override fun onEvent(p0: String?, p1: JSONObject?) {
        // Events with a null name are dropped; the payload may still be null.
        if (p0 != null) StringLogUtils.logEvent(p0,
            "eventName", p0, ": ", p1,
            "AppLogWrapper", p0, p1)
    }

    override fun delayMillis(): Long {
        return 500
    }

    override fun log(p0: Int, p1: String?, p2: String?, p3: Throwable?) {
        // Null tag and message become empty strings, so the Logger2 calls always get non-null
        // text.
        var p1 = p1
        var p2 = p2
        if (p1 == null) {
            p1 = ""
        }
        if (p2 == null) {
            p2 = ""
        }
        // Only the ERROR level passes the throwable on; unknown levels are logged as debug.
        when (p0) {
            Log.VERBOSE -> Logger2.verbose(p1, p2)
            Log.DEBUG -> Logger2.debug(p1, p2)
            Log.INFO -> Logger2.info(p1, p2)
            Log.WARN -> Logger2.warn(p1, p2)
            Log.ERROR -> Logger2.error(p1, p2, p3)
            else -> Logger2.debug(p1, p2)
        }
    }
}
