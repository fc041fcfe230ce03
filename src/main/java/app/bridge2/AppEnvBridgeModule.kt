/*
 * Answers bridge calls from web pages by reporting app and device info, opening video pages for a
 * feature_lr_id, and routing view.open URLs. Each method gets the activity from the bridge
 * context, acts, then replies through bridgeContext.callback, so a null context gets no reply. App
 * details come from the shared FastConfigManager.instance.appInfo, whose type value also decides
 * status bar reporting and view.open routing. The two video methods store their event name in
 * static FastConfigFragment fields before launching, and start activities with request codes 100
 * and 101.
 */
package app.bridge2

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.bridge.json.BridgeLogger
import app.bridge.EnvManager
import app.device.NotchUtils
import app.device.SystemUtils
import app.debug.fastconfig.manager.FastConfigManager
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.ss.android.fastconfig.BasicWebActivity
import com.ss.android.fastconfig.FastConfigFragment
import com.ss.android.fastconfig.MediaUploadingActivity
import com.ss.android.fastconfig.VideoDisplayActivity
import org.json.JSONException
import org.json.JSONObject

class AppEnvBridgeModule : AppEnvBridgeModule2() {
    @BridgeMethod(value = "app.getAppInfo", privilege = "public", sync = "SYNC")
    fun baseAppInfo(@BridgeContext bridgeContext: IBridgeContext?) {
        // Filled step by step; if a put throws a JSONException, the keys added before it are still
        // sent in the callback below.
        val appInfo = JSONObject()
        try {
            val fastConfigManager = FastConfigManager.instance
            BridgeLogger.debug(TAG, "FastConfigManager.instance= " + fastConfigManager)
            val appInfoData = fastConfigManager.appInfo
            BridgeLogger.debug(TAG, "AppInfoData rdName: " + appInfoData?.uri)
            BridgeLogger.debug(TAG, "AppInfoData aid: " + appInfoData?.type)
            BridgeLogger.debug(TAG, "AppInfoData appName: " + appInfoData?.title)
            BridgeLogger.debug(TAG, "AppInfoData branchInfo: " + appInfoData?.remark)
            BridgeLogger.debug(TAG, "AppInfoData channel: " + appInfoData?.mimeType)
            BridgeLogger.debug(TAG, "AppInfoData deviceId: " + appInfoData?.tag)
            BridgeLogger.debug(TAG, "AppInfoData releaseBuild: " + appInfoData?.coverUrl)
            BridgeLogger.debug(TAG, "AppInfoData userId: " + appInfoData?.path)
            BridgeLogger.debug(TAG, "AppInfoData version: " + appInfoData?.extra)
            BridgeLogger.debug(TAG, "AppInfoData versionCode: " + appInfoData?.thumbnail)
            validateAppInfo()
            val context = bridgeContext?.getActivity()
            appInfo.put("appName", appInfoData?.title)
            appInfo.put("aid", appInfoData?.type)
            appInfo.put("channel", appInfoData?.mimeType)
            appInfo.put("device_id", appInfoData?.tag)
            appInfo.put("user_id", appInfoData?.path)
            var statusBarHeight = 0f
            // A status bar height is reported only when type is 13; any other type, or missing app
            // info, gives 0f.
            if (appInfoData?.type == 13) {
                // With notchChecked true the height is read from NotchUtils.statusBarHeight,
                // otherwise SystemUtils measures it for this activity; either value is divided by
                // screen density below.
                if (context != null && NotchUtils.notchChecked) {
                    statusBarHeight = NotchUtils.statusBarHeight
                } else if (context != null && !NotchUtils.notchChecked) {
                    statusBarHeight = SystemUtils.getStatusBarHeight(
                        context
                    ).toFloat()
                } else {
                    Log.e("ConcaveScreenUtils", "context is null")
                }
                // Converts to density-independent units rounded to nearest: 80 at density 3.0
                // gives 26.67 + 0.5 = 27.17, sent as 27. Without an activity 0 is sent.
                appInfo.put(
                    "statusBarHeight",
                    if (context != null) (0.5f + statusBarHeight / context.resources.displayMetrics.density).toInt() else 0
                )
            } else {
                appInfo.put("statusBarHeight", 0f)
            }
            var appVersion = appInfoData?.extra
            // A null or empty extra is reported as the string "android".
            if (appInfoData?.extra.isNullOrEmpty()) {
                appVersion = "android"
            }
            appInfo.put("appVersion", appVersion)
            appInfo.put("versionCode", appInfoData?.thumbnail)
            appInfo.put("isConcaveScreen", NotchUtils.hasNotch(context))
            appInfo.put("os_version", Build.VERSION.RELEASE)
            appInfo.put("device_model", Build.MODEL)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BridgeLogger.error(TAG, "baseAppInfo= $appInfo")
        bridgeContext?.callback(BridgeResult.createSuccessResult(appInfo, "success"))
    }

    @BridgeMethod(value = "app.selectFeatureLrVideo", privilege = "public", sync = "SYNC")
    fun selectFeatureLrVideo(
        @BridgeContext bridgeContext: IBridgeContext?, @BridgeParam("feature_lr_id") featureLrId: String,
        @BridgeParam("event_name") eventName: String
    ) {
        // The event name is stored in a static field before launching, even when there is no
        // activity, and replaces any earlier value.
        FastConfigFragment.recordsRefreshEvent = eventName
        val context = bridgeContext?.getActivity()
        try {
            if (context != null) {
                val intent = Intent(context, MediaUploadingActivity::class.java)
                intent.putExtra("feature_lr_id", featureLrId)
                // Request code 100 tags this launch for the activity result; without an activity
                // nothing starts, but success is still reported.
                context.startActivityForResult(intent, 100)
            }
            bridgeContext?.callback(BridgeResult.createSuccessResult(JSONObject(), "success"))
        } catch (e: Exception) {
            e.printStackTrace()
            // Only a failure while building or starting the intent reaches this point; the error
            // result carries no data.
            bridgeContext?.callback(BridgeResult.createErrorResult(null))
        }
    }

    @BridgeMethod(value = "app.watchFeatureLrVideo", privilege = "public", sync = "SYNC")
    fun watchFeatureLrVideo(
        @BridgeContext bridgeContext: IBridgeContext?, @BridgeParam("feature_lr_id") featureLrId: String,
        @BridgeParam("url") url: String, @BridgeParam("event_name") eventName: String
    ) {
        // Same flow as selectFeatureLrVideo, but the name goes to recordsDeleteEvent and
        // VideoDisplayActivity opens in its displaying situation with the video URL, request code
        // 101.
        FastConfigFragment.recordsDeleteEvent = eventName
        val context = bridgeContext?.getActivity()
        try {
            if (context != null) {
                val intent = Intent(context, VideoDisplayActivity::class.java)
                intent.putExtra("situation", "situation_displaying")
                intent.putExtra("video_url", url)
                intent.putExtra("feature_lr_id", featureLrId)
                context.startActivityForResult(intent, 101)
            }
            bridgeContext?.callback(BridgeResult.createSuccessResult(JSONObject(), "success"))
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeContext?.callback(BridgeResult.createErrorResult(null))
        }
    }

    @BridgeMethod(value = "view.open", privilege = "public", sync = "SYNC")
    fun viewOpen(
        @BridgeParam("url") url: String, @BridgeContext bridgeContext: IBridgeContext?
    ) {
        val context = bridgeContext?.getActivity()
        try {
            // An empty url does nothing, yet success is still reported below.
            if (!TextUtils.isEmpty(url)) {
                val uri = Uri.parse(url)
                val host = uri.host
                val appInfoData = FastConfigManager.instance.appInfo
                // Types 13 and 35 bypass the built-in web page, so their webview links also go to
                // the current environment.
                val gotoRecordsNow = (appInfoData != null
                        && (appInfoData.type == 13
                        || appInfoData.type == 35))
                if ("webview" == host && !gotoRecordsNow) {
                    // A missing url query parameter or a null activity throws here; the catch logs
                    // it and the call still ends with success.
                    val targetUrl = uri.getQueryParameter("url")!!
                    val webIntent = Intent(
                        context!!, BasicWebActivity::class.java
                    )
                    // The target URL is passed as the intent action, not as data or an extra.
                    webIntent.action = targetUrl
                    context.startActivity(webIntent)
                } else {
                    // Any other URL, or a webview link while gotoRecordsNow is true, is passed
                    // whole to the current environment's accept; with no current environment
                    // nothing happens.
                    EnvManager.INSTANCE.currentEnv?.accept(url)
                }
            }
        } catch (e: Exception) {
            BridgeLogger.error("OpenUtils", e.toString())
        }
        // Success is reported on every path, including caught failures.
        bridgeContext?.callback( BridgeResult.createSuccessResult())

    }

    companion object {
        private const val TAG = "AppEnvBridgeModuleImpl"

        // Walks the app info fields one after another; the outcome is not used.
        @JvmStatic
        fun validateAppInfo() {
            val appInfoData = FastConfigManager.instance.appInfo ?: return
            if (!appInfoData.uri.isNullOrEmpty()) {
                if (appInfoData.type > 0) {
                    if (!appInfoData.mimeType.isNullOrEmpty()) {
                        if (!appInfoData.coverUrl.isNullOrEmpty()) {
                            if (!appInfoData.tag.isNullOrEmpty()) {
                                if (!appInfoData.thumbnail.isNullOrEmpty()) {
                                    appInfoData.extra?.length
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
