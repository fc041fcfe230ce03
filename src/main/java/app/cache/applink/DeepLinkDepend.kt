/*
 * Supplies the deep-link SDK with app-specific configuration and hooks. These cover the activity
 * that receives links, the accepted schemes, privacy consent, device and app identity, monitoring
 * endpoints, and event and log forwarding. Monitoring calls are passed straight to the app's
 * monitor utilities. The schema, clipboard and custom-parameter hooks all return false, so this
 * dependency never claims those cases itself.
 */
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
        // Deep-link handling is tied to the stored privacy-acceptance flag.
        return PrivacyPrefs.acceptedPrivacy
    }

    override fun dealWithSchema(schema: String?): Boolean {
        return false
    }

    override fun dealWithClipboard(fromClipboard: Boolean, text: String?): Boolean {
        return false
    }

    override fun processCustomParameter(params: JSONObject?): Boolean {
        return false
    }

    override fun getDeviceId(): String {
        // Falls back to "0" when the device register returns null.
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

    override fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        MonitorUtils.monitorEvent(serviceName, category, metric, extra)
    }

    override fun getMonitorReportUrl(): List<String> {
        return mutableListOf(
            "https://mon.snssdk.com/monitor/collect/",
            "https://mon.toutiao.com/monitor/collect/",
            "https://mon.toutiaocloud.com/monitor/collect/",
            "https://mon.toutiaocloud.net/monitor/collect/"
        )
    }

    override fun monitorStatusAndDuration(serviceName: String?, status: Int, duration: JSONObject?, extra: JSONObject?) {
        MonitorToutiao.monitorStatusAndDuration(serviceName, status, duration, extra)
    }

    override fun onEvent(event: String?, params: JSONObject?) {
        // Events with a null name are dropped. Otherwise the name and params are handed to
        // StringLogUtils together with fixed label strings.
        if (event != null) StringLogUtils.logEvent(event,
            "eventName", event, ": ", params,
            "AppLogWrapper", event, params)
    }

    override fun delayMillis(): Long {
        // Value in milliseconds handed to the SDK, which decides how it is applied.
        return 500
    }

    override fun log(level: Int, tag: String?, msg: String?, tr: Throwable?) {
        // Local copies let a null tag or message be replaced by an empty string, so Logger2 is
        // always called with non-null text.
        var tag = tag
        var msg = msg
        if (tag == null) {
            tag = ""
        }
        if (msg == null) {
            msg = ""
        }
        // Maps android.util.Log levels onto Logger2, and only ERROR passes the throwable along.
        // Any other level, such as Log.ASSERT (7), falls back to debug.
        when (level) {
            Log.VERBOSE -> Logger2.verbose(tag, msg)
            Log.DEBUG -> Logger2.debug(tag, msg)
            Log.INFO -> Logger2.info(tag, msg)
            Log.WARN -> Logger2.warn(tag, msg)
            Log.ERROR -> Logger2.error(tag, msg, tr)
            else -> Logger2.debug(tag, msg)
        }
    }
}
