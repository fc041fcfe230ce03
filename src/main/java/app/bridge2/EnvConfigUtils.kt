/*
 * Turns package info into the JSON the bridge returns, and applies a new EnvConfig to the app.
 * buildPackageInfo fills one object for the caller and a second one, with a load_status flag, for
 * a saitama_load event sent through FastConfigManager's listener. applyEnvConfig saves the config,
 * swaps the stored local cache through SettingsJson and EnvManager's envCache, then updates the
 * environment settings and records the update time.
 */
package app.bridge2

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import app.bridge.EnvManager
import app.bridge.model.AppPackageInfo
import app.bridge.model.EnvConfig
import app.bridge.prefs.SettingsJson
import app.debug.fastconfig.manager.FastConfigManager
import app.helper.AppHelper
import org.json.JSONObject

object EnvConfigUtils {
    @JvmStatic
    fun buildPackageInfo(
            packageInfo: AppPackageInfo, username: String, showEntrance: Boolean): JSONObject {
        val objResult = JSONObject()
        try {
            objResult.put("app_version", packageInfo.appVersion)
            objResult.put("branch", packageInfo.branch)
            objResult.put("commit_id", packageInfo.commitId)
            objResult.put("username", username)
            objResult.put("entranceVisible", showEntrance)
        } catch (e: Exception) {
            //ignore
        }
        // load_status is "1" only when both username and branch are non-empty. For example,
        // username "" with branch "main" gives "0".
        val loadStatus = if (username.isNotEmpty() && packageInfo.branch.isNotEmpty()) "1" else "0"
        val branchVersion = packageInfo.branch
        val commitId = packageInfo.commitId
        val appVersion = packageInfo.appVersion
        val jsonObject = JSONObject()
        try {
            jsonObject.put("load_status", loadStatus)
            jsonObject.put("app_version", appVersion)
            jsonObject.put("commit_id", commitId)
            jsonObject.put("username", username)
            jsonObject.put("branch", branchVersion)
        } catch (e: Exception) {
            //ignore
        }
        val reportDisabled = FastConfigManager.instance.reportDisabled
        val eventListener = FastConfigManager.instance.eventListener
        // The event goes out only when reporting is not disabled and a listener is set. The
        // returned object is the same either way.
        if (!reportDisabled) {
            eventListener?.onEvent("saitama_load", jsonObject)
        }
        return objResult
    }

    @JvmStatic
    fun applyEnvConfig(activity: Activity?, configInfo: EnvConfig) {
        if (activity == null) return
        val stmManager = EnvManager.INSTANCE
        Log.d("STMManager", "setEnvConfig() called ,data =$configInfo")
        AppHelper.saveAppEnvInfo(configInfo, activity)
        val localCache = configInfo.localCache
        if (!TextUtils.isEmpty(localCache)) {
            // The previously saved cache is applied with false before the new one is applied with
            // true. The string returned by the new call becomes the saved cache for the next call.
            val lastLocalCacheJson = AppHelper.getLastLocalCacheInfo(activity)
            if (!TextUtils.isEmpty(lastLocalCacheJson)) {
                SettingsJson.applyJsonSettings(stmManager.envCache, lastLocalCacheJson, false, activity)
            }
            val appliedSettingsString = SettingsJson.applyJsonSettings(
                stmManager.envCache, localCache, true, activity
            )
            AppHelper.saveLocalCacheInfo(appliedSettingsString, activity)
        } else {
            // With no new cache, any previous cache is applied with false and the saved cache is
            // cleared, so it is not applied again next time.
            val lastLocalCacheJson = AppHelper.getLastLocalCacheInfo(activity)
            if (!TextUtils.isEmpty(lastLocalCacheJson)) {
                SettingsJson.applyJsonSettings(stmManager.envCache, lastLocalCacheJson, false, activity)
                AppHelper.saveLocalCacheInfo("", activity)
            }
        }
        stmManager.updateEnv(configInfo.settings, activity)
        configInfo.apply(false, activity)
        // Recorded last, so an exception in an earlier step leaves the update time unchanged.
        AppHelper.recordUpdateConfigTime(activity)
    }
}
