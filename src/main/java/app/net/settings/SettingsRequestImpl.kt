/*
 * Fetches app settings for the settings framework through both its plain and V3 request
 * interfaces. A request checks connectivity and builds a URL on the staging or production settings
 * host with the app id, version and any model URL params. It posts to that URL and parses the data
 * object of a successful reply into a Response. No network, an empty reply, an unsuccessful API
 * status or bad JSON each yield a newly constructed Response that this code never marks
 * successful.
 */
package app.net.settings

import android.text.TextUtils
import app.boe.config.BoeHelper
import app.info.AppInfoManager
import app.log.Logger2
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.common.utility.NetworkClient
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.settings.api.RequestService
import com.bytedance.news.common.settings.api.Response
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.model.SettingsRequestModel
import com.bytedance.news.common.settings.api.request.RequestV3Service
import com.ss.android.common.AbsApiThread
import com.ss.android.common.util.NetworkUtils
import org.json.JSONException
import org.json.JSONObject

class SettingsRequestImpl : RequestService, RequestV3Service {

    fun buildSettingsUrl(model: SettingsRequestModel?): String {
        val builder = StringBuilder()
        val boeHelper = BoeHelper.inst()
        if (boeHelper.isEnabled) {
            builder.append("https://staging.app.example/service/settings/v3/")
        } else {
            builder.append("https://prod.app.example/service/settings/v3/")
        }
        builder.append("?aid=YOUR_APP_ID")
        val appInfoManager = AppInfoManager.getInstance()
        // The version_code parameter is filled from versionName, not from versionCode.
        builder.append("&version_code=" + appInfoManager.versionName)

        model?.run {
            // urlParams is appended with no separator, so it must bring its own leading &. For
            // example, "&a=1" yields "...&version_code=<name>&a=1".
            builder.append(urlParams) // For other url params.
        }
        var url = builder.toString()
        if (!StringUtils.isEmpty(url) && !url.startsWith("https") && url.startsWith("http")) {
            url = url.replaceFirst("http", "https")
        }
        return url
    }

    /**
     * 拉取Settings
     *
     */
    fun fetchSettings(url: String, withCtxInfos: Boolean): Response {
        val response = Response()
        // The post sends a one-byte array as body with an application/json type, and all request
        // data travels in the URL query.
        val bytes = ByteArray(1)
        var respStr: String? = null
        try {
            respStr = NetworkClient.getDefault().post(url, bytes, false, "application/json", true)
        } catch (throwable: Throwable) {
            // A network error is printed and leaves respStr null, which the empty check below
            // turns into a plain Response.
            throwable.printStackTrace()
        }

        // Deal response
        if (StringUtils.isEmpty(respStr)) {
            return response
        }
        try {
            val jsonObject = JSONObject(respStr)
            // Parsing happens only when AbsApiThread accepts the reply as successful and a data
            // object is present; otherwise the plain Response is returned.
            if (AbsApiThread.isApiSuccess(jsonObject)) {
                val jsonData = jsonObject.optJSONObject("data")
                jsonData?.run {
                    // Parse data
                    return parseSettings(this, withCtxInfos)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return response
    }

    /**
     * Parse Settings Data
     */
    fun parseSettings(jsonData: JSONObject, withCtxInfos: Boolean): Response {
        // Settings数据
        val jsonSettings = jsonData.optJSONObject("settings")
        // A missing settings key hands SettingsData a null object, because optJSONObject returns
        // null.
        val settingsData = SettingsData(jsonSettings, null)
        val response = Response()
        response.settingsData = settingsData
        response.vidInfo = jsonData.optJSONObject("vid_info")
        // ctx_infos is read only when asked for, and both callers in this class pass false.
        if (withCtxInfos) {
            response.ctxInfos = jsonData.optString("ctx_infos")
        }
        // optLong gives 0 when settings_time is absent or not numeric. success is set true no
        // matter which keys were present.
        response.settingsTime = jsonData.optLong("settings_time")
        response.success = true
        return response
    }

    override fun request(): Response {
        val response = Response()
        try {
            val context = SupremeApplication.appContext
            // Without connectivity the method returns at once, before any URL is built or request
            // is sent.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                return response
            }
            return fetchSettings(buildSettingsUrl(null), false)
        } catch (throwable: Throwable) {
            // Catching Throwable means errors as well as exceptions from URL building or fetching
            // end in a plain Response rather than escaping to the settings framework.
            Logger2.log("SettingsRequestServiceImpl", "Cannot approach here$throwable")
        }
        return response
    }

    override fun requestV3(model: SettingsRequestModel?): Response? {
        // A null model, or one with empty urlParams, goes through request(), which builds the same
        // URL with no extra parameters.
        if (model == null || TextUtils.isEmpty(model.urlParams)) {
            return request()
        }
        val response = Response()
        try {
            val context = SupremeApplication.appContext;
            if (!NetworkUtils.isNetworkAvailable(context)) {
                return response
            }
            return fetchSettings(buildSettingsUrl(model), false)
        } catch (throwable: Throwable) {
            Logger2.log("SettingsRequestServiceImpl", "Cannot approach here$throwable")
        }
        return response
    }

}
