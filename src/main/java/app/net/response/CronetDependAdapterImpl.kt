/*
 * Answers the Cronet-based network layer's questions about the app. App id, name and channel are
 * fixed strings, device and user ids come from the app log, and version details come from
 * AppInfoManager. It also builds the host list that bypasses BOE, turns on debug logging only for
 * the local_test and debug channels, and forwards monitor events to ApmAgent as JSON. One shared
 * instance is exposed through the companion object.
 */
package app.net.response

import android.util.Log
import app.debug.flags.AppInfoHolder
import app.info.AppInfoManager
import app.util2.StringLogUtils
import com.bytedance.apm.ApmAgent
import com.bytedance.ttnet.cronet.AbsCronetDependAdapter
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.TeaAgent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class CronetDependAdapterImpl : AbsCronetDependAdapter() {
    override fun getAppId(): String {
        return "YOUR_APP_ID"
    }

    /**
     * Parses a fixed JSON seed, reads bypass_boe_host_list back as a string, reparses it into a
     * JSONArray, appends three hosts and writes the array back. A successful run therefore returns
     * four hosts in total. On a JSONException the error is logged and the unmodified seed string
     * is returned.
     */
    override fun getBypassBOEJSON(): String {
        //指定一些url不走boe
        var passList =        "{\"bypass_boe_host_list\":[\"staging.app.example\"]}"
        StringLogUtils.logDebug("origin passList", passList, "Lancet: BypassBOE")
        try {
            val originJson = JSONObject(passList)
            val newProcessList = originJson.getString("bypass_boe_host_list")
            val jsonArray = JSONArray(newProcessList)
            jsonArray.put("relay-one.app.example")
            jsonArray.put("relay-two.app.example")
            jsonArray.put("login.app.example")
            originJson.put("bypass_boe_host_list", jsonArray)
            Log.d("Lancet: BypassBOE", "AnyWhereDoor passList" + originJson.toString())
            passList = originJson.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.d("Lancet: BypassBOE", "BypassBoe String to JSONObject wrong")
        }
        return passList
    }

    override fun getDeviceId(): String {
        return TeaAgent.getServerDeviceId()
    }

    /**
     * The manifest, update and plain version codes all report the same AppInfoManager versionCode.
     */
    override fun getManifestVersionCode(): String {
        return AppInfoManager.getInstance().versionCode.toString()
    }

    override fun getUpdateVersionCode(): String {
        return AppInfoManager.getInstance().versionCode.toString()
    }

    override fun getUserId(): String {
        return AppLog.getUserId()
    }

    override fun getVersionCode(): String {
        return AppInfoManager.getInstance().versionCode.toString()
    }

    override fun getVersionName(): String {
        return AppInfoManager.getInstance().versionName
    }

    override fun loggerDebug(): Boolean {
        val info = AppInfoHolder.appInfo
        return info.channel == "local_test" || info.channel == "debug"
    }

    /**
     * A payload that fails to parse as a JSONObject is dropped, and nothing is logged or rethrown.
     */
    override fun sendAppMonitorEvent(json: String?, service: String?) {
        try {
            ApmAgent.monitorCommonLog(service, JSONObject(json))
        } catch (e: JSONException) {
            // nothing
        }
    }

    override fun getAppName(): String {
        return "supreme_community"
    }

    override fun getChannel(): String {
        return "update"
    }

    companion object {
        @JvmField
        var instance = CronetDependAdapterImpl()
    }
}
