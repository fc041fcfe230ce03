/*
 * Exposes bridge methods that let a web page read, replace and clear the app's environment config,
 * read package and user info, and show or hide a floating entrance window. Each method takes the
 * Activity from its IBridgeContext, acts through the EnvManager and FastConfigManager singletons
 * and AppHelper storage helpers, and answers through bridgeContext.callback. Config writes go
 * through EnvConfigUtils.applyEnvConfig, and several actions are also reported by name to
 * SaitamaReport.reportConfig2.
 */
package app.bridge2

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.google.gson.Gson
import app.bridge.EnvManager
import app.bridge.json.BridgeLogger
import app.bridge.json.GenericTypeToken
import app.bridge.model.AppPackageInfo
import app.bridge.model.EnvConfig
import app.helper.AppHelper
import app.device.SaitamaReport
import app.debug.fastconfig.manager.FastConfigManager
import d.a.a.floatwindow.drag.FloatWindowManager
import org.json.JSONException
import org.json.JSONObject

open class AppEnvBridgeModule2 {

    /**
     * The only method here registered as ASYNC; the others run SYNC.
     */
    @BridgeMethod(privilege = "public", value = "app.switchAccount", sync = "ASYNC")
    fun switchAccount(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("account") account: String,
        @BridgeParam("password") pass: String,
        @BridgeParam("captcha") captcha: String
    ) {
        BridgeLogger.debug(TAG, "switchAccount ")
    }

    /**
     * Clears floating data through EnvManager with the given needReload, resets the saved
     * config-update time and reports clear_config, in that order. If a step fails, the remaining
     * steps are skipped, an error result is sent and the method returns, so no success follows.
     * With no activity the steps are skipped and success is still sent.
     */
    @BridgeMethod(privilege = "public", value = "app.clearEnvConfig", sync = "SYNC")
    fun clearEnvConfig(@BridgeContext bridgeContext: IBridgeContext?, @BridgeParam("need_reload") needReload: Int) {
        BridgeLogger.debug(TAG, "clearEnvConfig() called with: needReload = [" + needReload + "]")
        val activity: Activity? = bridgeContext?.getActivity()
        if (activity != null) {
            try {
                EnvManager.INSTANCE.clearFloatData(needReload, activity)
                AppHelper.clearUpdateConfigTime(activity)
                SaitamaReport.reportConfig2("clear_config", activity)
            } catch (e: Exception) {
                e.printStackTrace()
                if (null != bridgeContext) {
                    val result = BridgeResult.createErrorResult("clear_config", null)
                    bridgeContext.callback(result)
                }
                return
            }
        }
        if (null != bridgeContext) {
            val result = BridgeResult.createSuccessResult(JSONObject(), "success")
            bridgeContext.callback(result)
        }
    }


    /**
     * Returns the stored EnvConfig fields as a flat JSON object, always as a success result.
     * Without an activity the object is empty.
     */
    @BridgeMethod(privilege = "public", value = "app.getEnvConfig", sync = "SYNC")
    fun getEnvConfig(@BridgeContext bridgeContext: IBridgeContext?) {
        BridgeLogger.debug(TAG, "getEnvConfig() called")

        val activity = bridgeContext?.getActivity()
        val resultJson = JSONObject()
        if (activity != null) {
            val configInfo = AppHelper.loadAppEnvInfo(activity, EnvConfig::class.java)
            val sharedPreferences = activity.getSharedPreferences("app_env_data_small_data_sp_float", Context.MODE_PRIVATE)
            // The UploadStateBase string is read from the app_env_data_small_data_sp_float
            // preferences under the key AppHelper.buildEnvKey builds. Empty or unparsable text
            // gives null instead of throwing.
            val dataMapStr = sharedPreferences.getString(
                    AppHelper.buildEnvKey(UploadStateBase::class.java), ""
            )
            val dataMap: UploadStateBase? = if (!TextUtils.isEmpty(dataMapStr)) {
                try {
                    Gson().fromJson<UploadStateBase>(
                        dataMapStr, GenericTypeToken().type
                    )
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            try {
                // org.json's put drops the key when the value is null, so a missing config or a
                // null field leaves that key out.
                resultJson.put("env", configInfo?.env)
                resultJson.put("header", configInfo?.header)
                resultJson.put("settings", configInfo?.settings)
                resultJson.put("disable_web_offline", configInfo?.disableWebOffline)
                resultJson.put("need_reload", configInfo?.needReload)
                resultJson.put("feature_id", configInfo?.featureId)
                resultJson.put("title", configInfo?.title)


                // For the same reason, these three keys never appear in the result.
                resultJson.put("account", null)
                resultJson.put("password", null)
                resultJson.put("captcha", null)

            } catch (e: Exception) {
                // A failed put is only printed. Keys already added stay, and success is still
                // sent.
                e.printStackTrace()

            }

            SaitamaReport.reportConfig2("get_config", activity)
        }

        if (bridgeContext != null) {
            val result = BridgeResult.createSuccessResult(
                    resultJson, "success"
            )
            bridgeContext.callback(result)
        }
    }

    /**
     * Answers with version, branch, commit id, username and entrance visibility, built by
     * EnvConfigUtils.buildPackageInfo, which may also fire a saitama_load event. An exception
     * anywhere, including from validateAppInfo, sends one fail error result.
     */
    @BridgeMethod(privilege = "public", value = "app.getPackageInfo", sync = "SYNC")
    fun packageInfo(
            @BridgeParam("is_login") isLogin: Boolean,
            @BridgeContext bridgeContext: IBridgeContext?
    ) {
        try {
            BridgeLogger.debug(TAG, "getPackageInfo() called")
            val activity: Activity? = bridgeContext?.getActivity()
            AppEnvBridgeModule.validateAppInfo()
            val fastConfigManager: FastConfigManager = FastConfigManager.instance
            val appInfoData: UploadInfo? = fastConfigManager.appInfo
            val version: String? = appInfoData?.extra
            val releaseBuild: String? = appInfoData?.coverUrl
            val branchInfo: String? = appInfoData?.remark
            // appInfo's extra, remark and coverUrl go in as version, branch info and release
            // build. All three are null when appInfo is null.
            val packageInfo = AppPackageInfo(version, branchInfo, releaseBuild)
            BridgeLogger.error(TAG, "getPackageInfo() called $packageInfo")
            var username: String = fastConfigManager.appInfo?.uri ?: ""
            if (username.length == 0) {
                // no user name known: the stored one is reset to empty
                val qName = ""
                username = if (username.length == 0) {
                    if (qName.length == 0) {
                        // qName is always empty here, so an empty username writes an empty uri
                        // back to appInfo when appInfo exists, and username stays empty.
                        fastConfigManager.appInfo?.uri = ""
                    }
                    qName
                } else {
                    username
                }
            }
            BridgeLogger.debug(TAG, "FastConfigManager.instance= " + fastConfigManager)
            BridgeLogger.debug(TAG, "AppInfoData rdName: ${fastConfigManager.appInfo?.uri}")
            BridgeLogger.debug(TAG, "AppInfoData aid: ${fastConfigManager.appInfo?.type}")
            BridgeLogger.debug(TAG, "AppInfoData appName: ${fastConfigManager.appInfo?.title}")
            BridgeLogger.debug(TAG, "AppInfoData branchInfo: ${fastConfigManager.appInfo?.remark}")
            BridgeLogger.debug(TAG, "AppInfoData channel: ${fastConfigManager.appInfo?.mimeType}")
            BridgeLogger.debug(TAG, "AppInfoData deviceId: ${fastConfigManager.appInfo?.tag}")
            BridgeLogger.debug(TAG, "AppInfoData releaseBuild: ${fastConfigManager.appInfo?.coverUrl}")
            BridgeLogger.debug(TAG, "AppInfoData userId: ${fastConfigManager.appInfo?.path}")
            BridgeLogger.debug(TAG, "AppInfoData version: ${fastConfigManager.appInfo?.extra}")
            BridgeLogger.debug(TAG, "AppInfoData versionCode: ${fastConfigManager.appInfo?.thumbnail}")

            // entranceVisible is true only when there is an activity whose window
            // AppHelper.isWindowEnabled reports as enabled. A null activity gives false without
            // making that call.
            val resultJson: JSONObject =
                EnvConfigUtils.buildPackageInfo(
                        packageInfo, username, activity != null && AppHelper.isWindowEnabled(activity))
            BridgeLogger.error(TAG, "packageInfo= $packageInfo")
            if (bridgeContext != null) {
                val result = BridgeResult.createSuccessResult(
                        resultJson, "success"
                )
                bridgeContext.callback(result)
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
            if (bridgeContext != null) {
                val result = BridgeResult.createErrorResult("fail", null)
                bridgeContext.callback(result)
            }
        }
    }

    /**
     * Builds an EnvConfig from all parameters and applies it through
     * EnvConfigUtils.applyEnvConfig. Missing keys default to empty strings, an empty local_cache
     * object, 0 and false. A value of the wrong type, such as a string local_cache, throws
     * JSONException out of the method before any callback.
     */
    @Throws(JSONException::class)
    @BridgeMethod(privilege = "public", value = "app.setEnvConfig", sync = "SYNC")
    fun setEnvConfig(@BridgeContext bridgeContext: IBridgeContext?, @BridgeParam("__all_params__") totalParams: JSONObject?) {
        if (totalParams == null) {
            if (bridgeContext != null) {
                val result = BridgeResult.createErrorResult("params is empty", null)
                bridgeContext.callback(result)
            }
            return
        }
        val env = if (totalParams.has("env")) totalParams.getString("env") else ""
        val header = if (totalParams.has("header")) totalParams.getString("header") else ""
        val settings = if (totalParams.has("settings")) totalParams.getString("settings") else ""
        // Passed on as text, so an absent local_cache becomes "{}", which is non-empty and takes
        // applyEnvConfig's new-cache branch.
        val localCache = if (totalParams.has("local_cache")) totalParams.getJSONObject("local_cache") else JSONObject()
        val disableWebOffline = if (totalParams.has("disable_web_offline")) totalParams.getInt("disable_web_offline") else 0
        val needReload = if (totalParams.has("need_reload")) totalParams.getBoolean("need_reload") else false
        val featureId = if (totalParams.has("feature_id")) totalParams.getString("feature_id") else ""
        val title = if (totalParams.has("title")) totalParams.getString("title") else ""
        val configInfo = EnvConfig(
            env,
            header,
            settings,
            localCache.toString(),
            disableWebOffline,
            needReload,
            featureId,
            title
        )
        BridgeLogger.debug(TAG, "setEnvConfig() called ,data =$configInfo")
        // With a null activity, applyEnvConfig does nothing and success is still sent. A failure
        // sends the exception's toString as the error message.
        try {
            EnvConfigUtils.applyEnvConfig(bridgeContext?.getActivity(), configInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            if (bridgeContext != null) {
                val result = BridgeResult.createErrorResult(e.toString(), null)
                bridgeContext.callback(result)
            }
            return
        }
        if (bridgeContext != null) {
            val result = BridgeResult.createSuccessResult()
            bridgeContext.callback(result)
        }
    }


    /**
     * Saves the show flag, then either asks FastConfigManager to show the floating window or
     * removes its float view when a window helper exists, and reports show_entrance. A null
     * bridgeContext does nothing and sends no result. A null activity skips the work, but success
     * is still sent.
     */
    @BridgeMethod(privilege = "public", value = "app.showSaitamaEntrance", sync = "SYNC")
    fun showSaitamaEntrance(@BridgeContext bridgeContext: IBridgeContext?, @BridgeParam("show") show: Boolean) {
        BridgeLogger.debug(TAG, "showSaitamaEntrance() called with: show = [$show]")
        if (bridgeContext != null) {
            try {
                val activity = bridgeContext.getActivity()
                if (activity != null) {
                    val fastConfigManager = FastConfigManager.instance
                    AppHelper.setWindowEnabled(activity, show)
                    if (show) {
                        fastConfigManager.checkAndShowWindow(activity)
                    } else {
                        AppHelper.setWindowEnabled(activity, false)
                        val windowHelper: FloatWindowManager? = fastConfigManager.windowHelper
                        windowHelper?.removeFloatView()
                    }
                    SaitamaReport.reportConfig2("show_entrance", activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Returns here so the success result below is not also sent.
                bridgeContext.callback(BridgeResult.createErrorResult("fail"))
                return
            }
        }
        if (bridgeContext != null) {
            val result = BridgeResult.createSuccessResult(JSONObject(), "success")
            bridgeContext.callback(result)
        }
    }

    companion object {
        /**
         * Tag for every BridgeLogger call in this class.
         */
        private const val TAG = "AppEnvBridgeModuleImpl"
    }
}
