/*
 * Shared static helpers for reading files and streams, sending analytics and account-monitor
 * events, caching frequency settings, building and slicing URIs, and reading the APK Signing
 * Block. Event reporters build a JSONObject and pass it to AppLogNewUtils, MonitorUtils or a
 * monitor. All passport reporters end in sendPassportEvent, which adds shared fields before
 * delivery. The frequency-setting methods share the lazily filled settingsCache and run under the
 * object's lock. For APK signing data, findApkSigningBlock finds and reads the block from a
 * FileChannel, and parseApkSigningPairs splits the returned buffer into id-to-value entries.
 */
package app.eventlog

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import com.bytedance.article.common.utils.TTJSONUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.push.settings.LocalFrequencySettings
import com.bytedance.security.Sword.Sword
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView
import com.ss.android.common.lib.AppLogNewUtils
import com.tt.android.qualitystat.constants.IUserScene
import app.PushSupport
import app.frequency.FrequencySetting
import d.c.s0.log.BDPushLog
import app.monitor.MonitorService
import app.push.settings.SettingsProvider
import apksign.ApkSignatureException
import apksign.ApkSigningBlock
import app.token.account.AccountInitChecker
import base.rom.util.RomUtils
import base.service.api.ServiceLocator
import app.scene.MainChannelScene
import app.scene.ShortVideoChannelScene
import app.scene.XiguaChannelScene
import account.login.model.DialogLoginResponse
import app.core.passport.account.api.model.ErrorDetail
import sdk.account.api.response.NextUrlLoginResponse
import app.core.passport.account.data.SessionData
import d.c.x0.a.m.model.RecordHolder
import account.base.response.BaseResponse2
import account.base.response.LogoutResponse
import account.base.response.ResponseCallback
import valbera.core.callbacks.Logger2
import loader.request.FallbackInfo
import loader.request.LynxResourceRequest
import resource.ResourceBase
import app.core.GlobalState

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.Inflater

import org.json.JSONException
import org.json.JSONObject

/**
 * A Kotlin object whose members are marked JvmStatic, so Java callers can reach them as plain
 * static methods without going through an instance.
 */
object AppHelper {

/**
 * Returns an empty array both for a missing file and for any failure, which is logged through
 * GlobalState.resourceFetcher, so callers cannot tell an empty file from an error.
 */
@JvmStatic fun readFileBytes(filePath: String): ByteArray {
    try {
        val file = File(filePath)
        if (!file.exists()) {
            return ByteArray(0)
        }

        // The stream is not closed here because readStreamBytes closes its receiver in its finally
        // block.
        val inputStream = BufferedInputStream(FileInputStream(file))
        return inputStream.readStreamBytes()
    } catch (e: Exception) {
        logInfo(GlobalState.resourceFetcher, "LynxFileUtils",
            "[getTemplateByteArray] " + " filePath: $filePath" + "E: $e")
        return ByteArray(0)
    }
}

/**
 * Copies the stream in 4096-byte chunks until read returns -1. For example, a 10000-byte stream is
 * read as 4096, 4096 and 1808 bytes. A read error discards any partial data and returns an empty
 * array. Both streams are closed in every case.
 */
@JvmStatic fun BufferedInputStream.readStreamBytes(): ByteArray {
    val outputStream = ByteArrayOutputStream()

    try {
        var length: Int = 0
        val buffer = ByteArray(4096)
        // The also block stores the count in length before it is compared with -1, so the write
        // below uses the bytes just read.
        while (this.read(buffer).also { length = it } != -1) {
            outputStream.write(buffer, 0, length)
        }

        return outputStream.toByteArray()
    }  catch (e: Exception) {
        return ByteArray(0)
    } finally {
        try {
            this.close()
            outputStream.close()
        } catch (_: Exception) {
        }
    }
}

/**
 * The default is ShortVideoChannelScene.Other, or XiguaChannelScene.Other when the string contains
 * "subv_". The exact matches below then override either default. For example, "subv_hotsoon_video"
 * stays XiguaChannelScene.Other because it is not an exact match, while "hotsoon_video" becomes
 * ShortVideoChannelScene.Feed.
 */
@JvmStatic fun String.toUserScene(): IUserScene {
    var scene: IUserScene = ShortVideoChannelScene.Other
    if (this.contains("subv_")) {
        scene = XiguaChannelScene.Other
    }
    when (this) {
        "hotsoon_video" -> {
            scene = ShortVideoChannelScene.Feed
        }
        "关注" -> {
            scene = MainChannelScene.Interest
        }
        "__all__" -> {
            scene = MainChannelScene.Feed
        }
    }
    return scene
}

@JvmStatic fun logInfo(logger: Logger2, tag: String, msg: String, throwable: Throwable? = null) {
    logger.info(tag, msg, null)
}

@JvmStatic fun logDebug(logger: Logger2, tag: String, msg: String, throwable: Throwable? = null) {
    logger.debug(tag, msg, null)
}

/**
 * Runs under the object's lock. It loads the cache if needed and replaces any entry with the same
 * id. It then passes a new ArrayList of every cached value to M on the LocalFrequencySettings
 * provider, so M gets the full set, not just the changed entry.
 */
@Synchronized
@JvmStatic fun updateSettingsCache(context: Context?, setting: FrequencySetting) {
    ensureSettingsCache(context)
    // After ensureSettingsCache the field is non-null, so this return is only a fallback. Reading
    // the field into a local lets the compiler smart-cast it.
    val cache = settingsCache ?: return
    cache[setting.id] = setting
    SettingsProvider.get(context, LocalFrequencySettings::class.java)
        .M(ArrayList(cache.values))
}

/**
 * Fills the cache only once. If the field is already set, even to an empty map, it returns at
 * once. A null result from W() stores an empty map, so that call is not retried. The method takes
 * no lock itself; the two synchronized callers above hold the object's lock when they call it.
 */
@SuppressLint("CI_UseSparseArrays")
@JvmStatic fun ensureSettingsCache(context: Context?) {
    if (settingsCache != null) {
        return
    }
    val settings = SettingsProvider
        .get(context, LocalFrequencySettings::class.java).W()
    if (settings == null) {
        settingsCache = HashMap()
        return
    }
    val cache = HashMap<Int, FrequencySetting>()
    // Null items are skipped. If two items share an id, the later one replaces the earlier.
    for (item in settings) {
        if (item != null) {
            cache[item.id] = item
        }
    }
    settingsCache = cache
}

/**
 * Loads the cache on first use and returns null for an id that has no entry.
 */
@Synchronized
@JvmStatic fun getSettingById(context: Context?, id: Int): FrequencySetting? {
    ensureSettingsCache(context)
    return settingsCache?.get(id)
}

/**
 * Holds the shared cache keyed by FrequencySetting.id. It is null until ensureSettingsCache first
 * runs.
 */
@JvmStatic var settingsCache: MutableMap<Int, FrequencySetting>? = null

/**
 * Builds the path to "<soundName>.mp3" in the app's external ringtones directory. It returns "" if
 * the directory cannot be created, or if the resolved file lies outside that directory. A null
 * soundName becomes "null.mp3" through string concatenation.
 */
@JvmStatic fun getCustomSoundPath(context: Context, soundName: String?): String {
    val customSoundDir = context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES)
    if (!customSoundDir!!.exists() && !customSoundDir.mkdir()) {
        return ""
    }
    val soundFile = File(customSoundDir, soundName + ".mp3")
    val basePath = customSoundDir.canonicalPath + File.separator
    // The check compares canonical paths and appends a separator to the base. A name such as
    // "../x" therefore resolves outside the directory and is rejected, and a sibling directory
    // whose name merely starts with the same text does not match either.
    if (!soundFile.canonicalPath.startsWith(basePath)) {
        return ""
    }
    return customSoundDir.absolutePath + "/" + soundName + ".mp3"
}

/**
 * A null list or a list with no children counts as being at the top. Otherwise the list is at the
 * top only when the first visible position is 0 or less and the view cannot scroll further up
 * (direction -1).
 */
@JvmStatic fun ExtendRecyclerView?.isListAtTop(): Boolean {
    return if (this != null && this.childCount > 0) {
        this.firstVisiblePosition <= 0 && !ViewCompat.canScrollVertically(this, -1)
    } else true
}

@JvmStatic fun isAtEdge(view: ExtendRecyclerView?): Boolean = view.isListAtTop()

@JvmStatic fun reportEvent(event: String?, params: JSONObject?) {
    AppLogNewUtils.onEventV3(event, params)
}

@JvmStatic fun String?.isHierarchicalUri(): Boolean =
        if (TextUtils.isEmpty(this)) false else Uri.parse(this).isHierarchical


/**
 * Any exception while checking the file gives false, as does a missing or zero-length file.
 */
@JvmStatic fun String.isFileNonEmpty(): Boolean {
    return try {
        val file = File(this)
        file.exists() && file.length() > 0L
    } catch (e: Exception) {
        false
    }
}

@JvmStatic fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()

/**
 * Returns true only for 100 through 199 inclusive. For example, 101 gives true, and 200 or null
 * gives false.
 */
@JvmStatic fun isInformationalCode(code: Int?): Boolean {
    val range = 100..199
    return code != null && range.contains(code)
}

/**
 * Checks brand, then model, then manufacturer. Each is lowercased with the default locale and
 * searched for the substring, and the first match returns true.
 */
@JvmStatic fun isVivo(): Boolean {
    val brand = android.os.Build.BRAND
    if (!TextUtils.isEmpty(brand) && brand.lowercase(Locale.getDefault()).contains("vivo")) {
        return true
    }
    val model = Build.MODEL
    if (!TextUtils.isEmpty(model) && model.lowercase(Locale.getDefault()).contains("vivo")) {
        return true
    }
    val manu = Build.MANUFACTURER
    return !TextUtils.isEmpty(manu) && manu.lowercase(Locale.getDefault()).contains("vivo")
}

/**
 * Keeps up to five recent kill timestamps as "|"-joined text under "last_kill_times" in the
 * "kill_process_sp" preferences. It adds the current time, dropping the oldest entry if five are
 * already held. If five entries fall within 7000 ms it returns without killing or saving.
 * Otherwise it saves the list and kills its own process.
 */
@JvmStatic fun killProcess(context: Context) {
    val appContext = context.applicationContext
    val preference = appContext.applicationContext.getSharedPreferences("kill_process_sp",
        Context.MODE_PRIVATE)
    val killTimes = LinkedList<Long>()
    val oldKillTimesStr = preference.getString("last_kill_times", "")
    if (!TextUtils.isEmpty(oldKillTimesStr)) {
        // dropLastWhile removes the empty piece left by the trailing "|". For example,
        // "1000|2000|" becomes ["1000", "2000"]. A piece that does not parse as a number is
        // printed and skipped.
        val killTimesArr = oldKillTimesStr!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
        for (i in killTimesArr.indices) {
            try {
                val lastTime = killTimesArr[i].toLong()
                // Polling before each offer caps the list at five entries and keeps only the
                // newest stored times.
                if (killTimes.size >= 5) killTimes.poll()
                killTimes.offer(lastTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    val currentTime = System.currentTimeMillis()
    if (killTimes.size >= 5) killTimes.poll()
    killTimes.offer(currentTime)
    // five kills within seven seconds: stop killing
    if (killTimes.size >= 5 && currentTime - killTimes[0] <= 7000) {
        // For example, with stored times 1000, 2000, 3000 and 4000 and a current time of 6000, the
        // list holds five entries and 6000 - 1000 = 5000 is at most 7000. The method returns here
        // and nothing new is saved.
        return
    }
    BDPushLog.logDebug("KillProcess", "killProcess: real kill " + Log.getStackTraceString(Throwable()))
    val killTimesSb = StringBuilder()
    for (i in killTimes.indices) {
        killTimesSb.append(killTimes[i]).append("|")
    }
    val killSp2 = appContext.applicationContext.getSharedPreferences("kill_process_sp",
        Context.MODE_PRIVATE)
    if (BDPushLog.enabled) {
        BDPushLog.logDebug("KillProcess", "killTimesStr = $killTimesSb")
    }
    // commit writes synchronously, so the updated list is on disk before killProcess ends the
    // process. An asynchronous apply could be lost.
    killSp2.edit().putString("last_kill_times", killTimesSb.toString()).commit()
    android.os.Process.killProcess(android.os.Process.myPid())
}

@JvmStatic fun buildAbsoluteUri(path: String = "", sourceUri: Uri? = null): Uri {
    val builder = Uri.Builder()
    builder.scheme("file")
    builder.authority("absolute")
    builder.path(path)
    return builder.build()
}

@JvmStatic fun buildAssetUri(path: String = "", sourceUri: Uri? = null): Uri {
    val builder = Uri.Builder()
    builder.scheme("assets")
    builder.authority("relative")
    builder.path(path)
    return builder.build()
}

/**
 * error_code takes priority over code. If neither key is present, detail.code keeps its value, and
 * optInt also falls back to the current code when the value is not an integer. description and
 * captcha become "" when their keys are absent.
 */
@JvmStatic fun fillCaptchaError(detail: ErrorDetail, json: JSONObject) {
    if (json.has("error_code")) {
        detail.code = json.optInt("error_code", detail.code)
    } else if (json.has("code")) {
        detail.code = json.optInt("code", detail.code)
    }
    detail.description = json.optString("description")
    // handle captcha
    detail.captcha = json.optString("captcha")
    val alertText = json.optString("alert_text")
    if (detail.code == 1001) {
        if (detail is DialogLoginResponse) {
            val dialogTips = json.optString("dialog_tips")
        }
    }
    if (detail.code == 1057) {
        if (detail is DialogLoginResponse) {
            val dialogTips = json.optString("dialog_tips")
            val nextUrl = json.optString("next_url")
        }
    }

    if (detail.code == 1057) {
        if (detail is NextUrlLoginResponse) {
            val dialogTips = json.optString("dialog_tips")
            val nextUrl = json.optString("next_url")
        }
    }

    if (detail.code == 1075) {
        val applyTime = json.optLong("apply_time")
        val avatarUrl = json.optString("avatar_url")
        val nickName = json.optString("nick_name")
        val userToken = json.optString("token")
        val recoverTimeSec = json.optLong("cancel_time")
    }
}

/**
 * Null or empty category and enterType are left out, while the fixed fields are always added. For
 * the category equal to the literal compared below, tab_name is added as well. If a JSONException
 * occurs, it is printed and the event is still sent with whatever fields were already put.
 */
@JvmStatic fun reportEnterCategory(category: String?, enterType: String?) {
    val obj = JSONObject()
    try {
        if (!StringUtils.isEmpty(category)) {
            obj.put("category_name", category)
        }
        if (!StringUtils.isEmpty(enterType)) {
            obj.put("enter_type", enterType)
        }
        obj.put("enter_from", "click_category")
        obj.put("list_entrance", "main_tab")
        obj.put("__demandId__", "100380")
        if ("关注" == category) {
            obj.put("tab_name", "hotsoon_video")
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    AppLogNewUtils.onEventV3("enter_category", obj)
}

/**
 * Uses the same rules as reportEnterCategory and adds stay_time, then sends the result as
 * "stay_category".
 */
@JvmStatic fun reportStayCategory(category: String?, enterType: String?, stayTime: Long) {
    val obj = JSONObject()
    try {
        if (!StringUtils.isEmpty(category)) {
            obj.put("category_name", category)
        }
        if (!StringUtils.isEmpty(enterType)) {
            obj.put("enter_type", enterType)
        }
        if ("关注" == category) {
            obj.put("tab_name", "hotsoon_video")
        }
        obj.put("enter_from", "click_category")
        obj.put("stay_time", stayTime)
        obj.put("list_entrance", "main_tab")
        obj.put("__demandId__", "100380")
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    AppLogNewUtils.onEventV3("stay_category", obj)
}

/**
 * JSONObject.put with a null value removes the key, so any null argument is left out of the event
 * instead of being sent as null.
 */
@JvmStatic fun reportCardShow(
        category: String?,
        enterFrom: String?,
        listEntrance: String?,
        forumId: String?,
        forumType: String?
) {
    val obj = JSONObject()
    try {
        obj.put("category_name", category)
        obj.put("enter_from", enterFrom)
        obj.put("list_entrance", listEntrance)
        obj.put("forum_id", forumId)
        obj.put("forumType", forumType)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    AppLogNewUtils.onEventV3("huoshan_card_show", obj)
}

@JvmStatic fun buildHttpsUrl(url: String?): String {
    return "https://" + AccountInitChecker.getInstance().getHost() + url
}

/**
 * Adds is_new_user to the caller's own category object. It then gives the originals to the monitor
 * field if it is set, or logs an error if not. Finally it gives copies to the MonitorService found
 * through ServiceLocator, so a change made by one receiver is not seen by the other.
 */
@JvmStatic fun sendMonitorEvent(
        serviceName: String?,
        category: JSONObject,
        metric: JSONObject?,
        extraLog: JSONObject?
) {
    try {
        category.put("is_new_user", PushSupport.instance.configuration.isNewUser)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    BDPushLog.logDebug(
        "Monitor",
        "serviceName=$serviceName, category=$category, metric=$metric, extraLog=$extraLog"
    )
    val listener = monitor
    if (listener != null) {
        listener.monitorEvent(serviceName, category, metric, extraLog)
    } else {
        BDPushLog.logError("Monitor", "monitor impl is null when send event = $serviceName")
    }
    ServiceLocator.getService(MonitorService::class.java)
            .monitorEvent(serviceName, category.copyJson(), metric.copyJson(), extraLog.copyJson())
}

/**
 * Copies by writing the object to a string and parsing it again. Null input, or any failure, gives
 * null.
 */
@JvmStatic fun JSONObject?.copyJson(): JSONObject? {
    if (this == null) {
        return null
    }
    return try {
        JSONObject(this.toString())
    } catch (t: Throwable) {
        null
    }
}

/**
 * An optional receiver for sendMonitorEvent. When it is null, only the ServiceLocator copy is
 * delivered.
 */
@JvmStatic var monitor: MonitorService? = null

/**
 * The extra data is null when e is null. Otherwise it holds the stack trace as one Arrays.toString
 * string under the key exactly as spelled. type is passed to monitorStatusRate as the status.
 */
@JvmStatic fun reportDataError(type: Int, e: Exception?) {
    val extra = if (e != null) JSONObject().apply {
        try {
            putOpt("staceTrace", Arrays.toString(e.stackTrace))
        } catch (ignored: JSONException) {
        }
    } else null
    MonitorUtils.monitorStatusRate("tt_tiktok_data_error", type, extra)
}

/**
 * The URL path is lowercased before it is stored. If urlWithParam is null, cannot be parsed, or
 * has no path, the exception is caught and printed and no event is sent. When a Throwable is
 * given, its message takes priority over message.
 */
@JvmStatic fun reportPassportNetError(urlWithParam: String?, t: Throwable?, errorCode: Int, message: String?) {
    try {
        val obj = JSONObject()
        obj.put("urlpath", URI(urlWithParam).path.lowercase(Locale.getDefault()))
        if (t != null) {
            obj.put("exception_stack_trace", Log.getStackTraceString(t))
            obj.put("exception_msg", t.message)
        } else if (!TextUtils.isEmpty(message)) {
            obj.put("exception_msg", message)
        }
        obj.put("errorCode", errorCode)
        obj.put("passport-sdk-version", 20290)
        obj.put("sdkVersion", 2)
        sendPassportEvent("passport_net_err", obj)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The message is errorMessage, or captcha when errorMessage is empty. extra holds the ticket as
 * logid, plus logout_from for a LogoutResponse. response.sessionKey goes into the urlPath slot and
 * retryCount into the errorCode slot. A null response is reported as a failure with errorCode -1
 * and no extra data.
 */
@JvmStatic fun reportPassportResult(
        event: String?,
        platform: String?,
        scene: String?,
        response: BaseResponse2?,
        callback: ResponseCallback<*>?
) {
    var extra: JSONObject? = null
    if (response != null) {
        val msg = if (TextUtils.isEmpty(response.errorMessage)) response.captcha
        else response.errorMessage

        try {
            extra = JSONObject()
            val logid = response.ticket
            extra.put("logid", logid)
            if (response is LogoutResponse) {
                val logoutFrom = response.logoutFrom
                if (!TextUtils.isEmpty(logoutFrom)) {
                    extra.put("logout_from", logoutFrom)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        reportPassportEvent(
            event,
            response.sessionKey,
            platform,
            scene,
            response.success,
            response.retryCount,
            msg,
            extra
        )
    } else {
        reportPassportEvent(event, null, platform, scene, false, -1, null, null)
    }
}

/**
 * If t is null, the !! throws inside the try block, so the exception is printed and nothing is
 * sent.
 */
@JvmStatic fun reportPassportCommonError(t: Throwable?) {
    try {
        val obj = JSONObject()
        obj.put("exception_stack_trace", Log.getStackTraceString(t))
        obj.put("exception_msg", t!!.message)
        obj.put("passport-sdk-version", 20290)
        obj.put("sdkVersion", 2)
        sendPassportEvent("passport_common_err", obj)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * All passport reports pass through here. If AccountInitChecker has no monitor, the event is
 * dropped. Otherwise the caller's metric is changed in place: passport-sdk-version is added only
 * if missing, and params_for_special is always set. A null metric is still delivered as null.
 */
@JvmStatic fun sendPassportEvent(event: String?, metric: JSONObject?) {
    val monitor = AccountInitChecker.getInstance().monitor
    if (monitor != null) {
        if (metric != null) {
            try {
                if (!metric.has("passport-sdk-version")) {
                    metric.put("passport-sdk-version", 20290)
                }
                metric.put("params_for_special", "uc_login")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        monitor.onEvent(event, metric)
    }
}

/**
 * result is always 0 here. user_was_login is sent as the string "1" or "0", not a number. Empty
 * logId, urlPath and extra are left out.
 */
@JvmStatic fun reportPassportRequest(
        event: String?,
        urlPath: String?,
        logId: String?,
        extra: String?,
        isLogined: Boolean
) {
    try {
        val obj = JSONObject()
        if (!TextUtils.isEmpty(logId)) {
            obj.put("logid", logId)
        }
        if (!TextUtils.isEmpty(urlPath)) {
            obj.put("urlpath", urlPath)
        }
        obj.put("sdkVersion", 2)
        if (!TextUtils.isEmpty(extra)) {
            obj.put("extra", extra)
        }
        obj.put("passport-sdk-version", 20290)
        obj.put("user_was_login", if (isLogined) "1" else "0")
        obj.put("result", 0)
        sendPassportEvent(event, obj)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

/**
 * Changes the caller's metric in place, or creates a new object when it is null. Success sets
 * result 1 and adds no error fields. Failure sets result 0 and errorCode, and errDesc when
 * description is non-null. For example, success=false and errorCode=-1 give result 0 and errorCode
 * -1. A null platform or scene removes that key.
 */
@JvmStatic fun reportPassportEvent(
        event: String?,
        urlPath: String?,
        platform: String?,
        scene: String?,
        success: Boolean,
        errorCode: Int,
        description: String?,
        metric: JSONObject?
) {
    try {
        var obj = metric
        if (metric == null) {
            obj = JSONObject()
        }
        obj!!.put("platform", platform)
        obj.put("scene", scene)
        if (!TextUtils.isEmpty(urlPath)) {
            obj.put("urlpath", urlPath)
        }
        if (success) {
            obj.put("result", 1)
        } else {
            obj.put("result", 0)
            obj.put("errorCode", errorCode)
            if (description != null) {
                obj.put("errDesc", description)
            }
        }
        obj.put("passport-sdk-version", 20290)
        obj.put("sdkVersion", 2)
        sendPassportEvent(event, obj)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

/**
 * Changes the caller's metric in place, or a new object when it is null, then sets the version and
 * result 1 before sending.
 */
@JvmStatic fun reportPassportSuccess(event: String?, metric: JSONObject?) {
    try {
        var obj = metric
        if (metric == null) {
            obj = JSONObject()
        }
        obj!!.put("passport-sdk-version", 20290)
        obj.put("result", 1)
        sendPassportEvent(event, obj)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

/**
 * Reads the code the same way as fillCaptchaError, giving error_code priority over code. For type
 * 1075 it copies fields as they stand: apply_time goes into uid, token into secUid, and
 * cancel_time into time.
 */
@JvmStatic fun fillLoginError(session: SessionData, json: JSONObject) {
    if (json.has("error_code")) {
        session.type = json.optInt("error_code", session.type)
    } else if (json.has("code")) {
        session.type = json.optInt("code", session.type)
    }
    session.account = json.optString("description")
    if (session.type == 1075) {
        session.uid = json.optLong("apply_time")
        session.avatarUrl = json.optString("avatar_url")
        session.screenName = json.optString("nick_name")
        session.secUid = json.optString("token")
        session.time = json.optLong("cancel_time")
    }
}

/**
 * Accepts a Boolean, the Int 1 or 0, or a string "true", "false" (any case), "1" or "0". Anything
 * else gives false, including a missing key, a Long, the Double 1.0 and the string "yes".
 */
@JvmStatic fun JSONObject.optLenientBoolean(name: String?): Boolean {
    return when (val value = opt(name)) {
        is Boolean -> value
        is Int -> when (value) {
            1 -> true
            0 -> false
            else -> null
        }
        is String -> when {
            "true".equals(value, ignoreCase = true) || "1" == value -> true
            "false".equals(value, ignoreCase = true) || "0" == value -> false
            else -> null
        }
        else -> null
    } ?: false
}

/**
 * Matches the request url against each prefix and reports the first path segment after it
 * together with the remaining path.
 */
@JvmStatic fun matchRoutePattern(callback: (String, String, Boolean) -> Unit, option: LynxResourceRequest) {
    var channel = ""
    var bundle = ""
    val prefixes = option.prefixList
    if (prefixes != null) {
        for (item in prefixes) {
            var prefix: String = item
            if (!prefix.endsWith("/")) {
                prefix += '/'
            }
            try {
                val matcher = Pattern.compile(prefix).matcher(option.url)
                if (matcher.find()) {
                    // The path ends at whichever of '?' or '#' comes first. If only one is
                    // present, min gives -1 and max picks that one: query at 20 and no fragment
                    // gives end 20. If neither is present, end stays -1 and the rest of the url is
                    // used.
                    val queryIndex = option.url.indexOf("?")
                    val fragmentIndex = option.url.indexOf("#")
                    var end = Math.min(queryIndex, fragmentIndex)
                    if (end == -1) {
                        end = Math.max(queryIndex, fragmentIndex)
                    }
                    var path = if (end != -1) {
                        option.url.substring(matcher.end(), end)
                    } else {
                        option.url.substring(matcher.end())
                    }
                    try {
                        if (path.endsWith("/")) {
                            path = path.substring(0, path.length - 1)
                        }
                        // Removes one trailing and one leading "/", so "/ch/a.js/" becomes
                        // "ch/a.js".
                        bundle = if (path.startsWith("/")) path.substring(1, path.length) else path
                    } catch (e: Exception) {
                        bundle = path
                        continue
                    }
                    val slashIndex = bundle.indexOf("/")
                    // A bundle with no "/" after its first character leaves channel unchanged, so
                    // the loop moves on to the next prefix while keeping this bundle.
                    if (slashIndex > 0) {
                        channel = bundle.substring(0, slashIndex)
                    }
                    if (channel.isNotEmpty() && bundle.isNotEmpty()) {
                        callback(channel, bundle, true)
                        return
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
    callback(channel, bundle, false)
}

/**
 * Appends "_errorCode" and the code to the resource's message and copies that message into the
 * fallback. For example, "timeout" with code 3 becomes "timeout_errorCode3".
 */
@JvmStatic fun markResourceError(errorCode: Int, baseResourceInfo: ResourceBase): FallbackInfo {
    baseResourceInfo.setMessage(baseResourceInfo.message + "_errorCode" + errorCode)
    val fallbackInfo = FallbackInfo()
    fallbackInfo.errorCode = errorCode
    fallbackInfo.errorMessage = baseResourceInfo.message
    return fallbackInfo
}

/**
 * Joins lines without separators, so "a\nb" becomes "ab". A read error keeps the text read so far.
 * The reader is always closed.
 */
@JvmStatic fun readAllText(br: BufferedReader): String {
    val builder = StringBuilder()
    try {
        var line = br.readLine()
        while (line != null) {
            builder.append(line)
            line = br.readLine()
        }
    } catch (e: Exception) {
    } finally {
        try {
            br.close()
        } catch (e: Exception) {
        }
    }
    return builder.toString()
}

@JvmStatic fun reportHotfixException(errorLocation: String?, errorDetail: String?) {
    Log.e("robust-reporter", "reportHotfixException errorLocation:$errorLocation, errorDetail:$errorDetail")
    val obj = JSONObject()
    try {
        obj.putOpt("app_id", 0)
        if (errorLocation != null) {
            obj.putOpt("error_location", errorLocation)
        }
        if (errorDetail != null) {
            obj.putOpt("error_detail", errorDetail)
        }
    } catch (t: Throwable) {
        Log.e("robust-reporter", "reportHotfixException error", t)
    }
}

@JvmStatic fun reportPatchCombined(success: Boolean, errorDetail: String?) {
    val obj = JSONObject()
    try {
        obj.putOpt("status", if (success) 0 else 1)
        obj.putOpt("app_id", 0)
        if (errorDetail != null) {
            obj.putOpt("error_detail", errorDetail)
        }
    } catch (t: Throwable) {
        Log.e("robust-reporter", "reportPatchCombined error", t)
    }
}

@JvmStatic fun reportPatchVerified(success: Boolean, patchName: String?, patchVersion: Int) {
    val obj = JSONObject()
    try {
        obj.putOpt("status", if (success) 0 else 1)
        obj.putOpt("app_id", 0)
        obj.putOpt("sdk_patch_name", patchName)
        obj.putOpt("hotfix_patch_version", patchVersion)
    } catch (t: Throwable) {
        Log.e("robust-reporter", "reportPatchVerified error", t)
    }
}

/**
 * Returns true only for 1 through 7 inclusive. Values such as 0, 8 and negatives give false.
 */
@JvmStatic fun isValidStatus(status: Int): Boolean {
    return status == 1
            || status == 2
            || status == 3
            || status == 4
            || status == 5
            || status == 6
            || status == 7
}

/**
 * A null receiver gives null. A null status gives "{}". Otherwise the result is a string such as
 * {"country_code":86}.
 */
@JvmStatic fun RecordHolder?.toCountryJson(): String? {
    if (this != null) {
        try {
            val countryCode = this.status
            val obj = JSONObject()
            if (countryCode != null) {
                obj.put("country_code", countryCode)
            }
            return obj.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
    return null
}

/**
 * Only the first key returned by keys() is checked. status is set only when that key is
 * country_code; otherwise an empty holder is returned. Null or empty data gives null, and
 * malformed JSON is caught and printed, also giving null. optInt yields 0 for a non-numeric value.
 */
@JvmStatic fun parseCountryCode(data: String?): RecordHolder? {
    try {
        if (!TextUtils.isEmpty(data)) {
            val obj = JSONObject(data)
            val iter = obj.keys()
            val holder = RecordHolder()
            if (iter.hasNext()) {
                val key = iter.next()
                if (!TextUtils.isEmpty(key)) {
                    when (key) {
                        "country_code" -> {
                            holder.status = obj.optInt(key)
                        }
                    }
                }
            }
            return holder
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Turns the bytes from offset to the end into a String with the default charset and passes it to
 * Sword.clientUnpackedBase64. Null or empty input gives null. An offset beyond the array, or any
 * other throwable, is logged and also gives null.
 */
@JvmStatic fun decryptPayload(payload: ByteArray?, offset: Int): ByteArray? {
    if (payload != null && payload.size != 0) {
        try {
            return Sword.clientUnpackedBase64(String(payload, offset, payload.size - offset))
        } catch (t: Throwable) {
            BDPushLog.logError("", "decrypt error:" + Log.getStackTraceString(t))
            return null
        }
    }
    return null
}

@JvmStatic fun sliceUrlParams(url: String?): Map<String, String> {
    if (TextUtils.isEmpty(url)) {
        Log.e("SmartRouter", "Slice url params but the url is null!!!")
        return Collections.emptyMap()
    }
    val uri = Uri.parse(url)
    if (!uri.isHierarchical) {
        return Collections.emptyMap()
    }
    val iterator = uri.queryParameterNames.iterator()
    val params = HashMap<String, String>()
    while (iterator.hasNext()) {
        val name = iterator.next()
        if (TextUtils.isEmpty(name)) {
            continue
        }
        params[name] = uri.getQueryParameter(name) ?: ""
    }
    return params
}

/**
 * Deletes depth-first, children before their directory, because File.delete fails on a non-empty
 * directory. The results of delete are ignored, and a path that is neither a file nor a directory
 * is left alone.
 */
@JvmStatic fun deleteRecursively(file: File) {
    if (file.isFile) {
        file.delete()
        return
    }
    if (file.isDirectory) {
        val files = file.listFiles()
        if (files != null && files.size != 0) {
            for (child in files) {
                deleteRecursively(child)
            }
            file.delete()
        } else {
            file.delete()
        }
    }
}

/**
 * Deletes only regular files. Directories and empty paths are left untouched.
 */
@JvmStatic fun deleteFileIfExists(path: String?) {
    if (TextUtils.isEmpty(path)) {
        return
    }
    val file = File(path)
    if (file.exists() && file.isFile) {
        file.delete()
    }
}

/**
 * Inflates zlib-format data, since Inflater() expects the zlib header. bytes is replaced only
 * after a full inflate, so on failure the original input is decoded and returned instead. The
 * output buffer starts at the input size and grows as needed.
 */
@JvmStatic fun inflateToString(data: ByteArray): String {
    var bytes = data
    val inflater = Inflater()
    inflater.reset()
    inflater.setInput(bytes, 0, bytes.size)
    val outputStream = ByteArrayOutputStream(bytes.size)
    try {
        val buffer = ByteArray(1024)
        while (!inflater.finished()) {
            val count = inflater.inflate(buffer)
            // Inflate returning 0 while needing more input or a dictionary means the data is
            // truncated. The throw stops the loop from spinning forever.
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw IOException("Incomplete compressed data")
            }
            outputStream.write(buffer, 0, count)
        }
        bytes = outputStream.toByteArray()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    inflater.end()
    return String(bytes)
}

/**
 * Searches back from size - 22 for the EOCD signature, at most 65535 positions. A hit counts only
 * if its comment length equals its distance c from the end. The Central Directory offset is read 6
 * bytes before the comment, and the 24-byte signing footer just before it is checked. The whole
 * block is returned with its file offset. For example, a 1000-byte file with no comment has EOCD
 * at 978 and offset field at 994.
 */
@Throws(IOException::class, ApkSignatureException::class)
@JvmStatic fun FileChannel.findApkSigningBlock(): ApkSigningBlock<ByteBuffer, Long> {
    val apkSize = this.size()
    if (apkSize < 22) {
        throw IOException("APK too small for ZIP End of Central Directory (EOCD) record")
    }
    val minCentralDirOffset = apkSize - 22
    val maxCommentLen = (1 shl 16) - 1 /* uint 16 bit max value */
    val eocdWithEmptyCommentStartPosition =
            Math.min(minCentralDirOffset, maxCommentLen.toLong())
    for (c in 0..eocdWithEmptyCommentStartPosition.toInt()) {
        val eocdStartPos = minCentralDirOffset - c
        val eocdMagicBuffer = ByteBuffer.allocate(4)
        this.position(eocdStartPos)
        this.read(eocdMagicBuffer)
        eocdMagicBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val int = eocdMagicBuffer.getInt(0)
        if (int != 0x06054b50) {
            continue
        }
        val eocdCommentLenBuffer = ByteBuffer.allocate(2)
        this.position(eocdStartPos + 20)
        this.read(eocdCommentLenBuffer)
        eocdCommentLenBuffer.order(ByteOrder.LITTLE_ENDIAN)
        // Masking with 0xFFFF reads the length as unsigned, so comment lengths above 32767 do not
        // turn negative.
        val commentLen = eocdCommentLenBuffer.getShort(0).toInt() and 0xFFFF
        if (commentLen.toInt() != c) {
            continue
        }
        val cdBuffer = ByteBuffer.allocate(4)
        cdBuffer.order(ByteOrder.LITTLE_ENDIAN)
        this.position(this.size() - commentLen - 6)
        this.read(cdBuffer)
        val cdStartOffset = cdBuffer.getInt(0).toLong()
        // Find the APK Signing Block. The block immediately precedes the Central Directory.
        // Check that the offset is not larger than the whole APK, 24 is the minimal size of
        // block, size is 8 + content size described by size field + 8 + magic header size.
        if (cdStartOffset < 32) {
            throw ApkSignatureException("APK too small for APK Signing Block. ZIP Central Directory offset: " + cdStartOffset)
        }
        // Read and compare size fields
        (this.position(cdStartOffset - 24))
        val apkSigningBlockFooter = ByteBuffer.allocate(24)
        this.read(apkSigningBlockFooter)
        apkSigningBlockFooter.order(ByteOrder.LITTLE_ENDIAN)
        val apkSigningBlockMagicLo = apkSigningBlockFooter.getLong(8)
        val apkSigningBlockMagicHi = apkSigningBlockFooter.getLong(16)
        if (apkSigningBlockMagicLo != 2334950737559900225L
                || apkSigningBlockMagicHi != 3617552046287187010L) {
            throw ApkSignatureException("No APK Signing Block before ZIP Central Directory")
        }
        val sizeContentSize = apkSigningBlockFooter.getLong(0)
        // The size must be at least the 24-byte footer, and size + 8 must fit in an Int for the
        // allocation below.
        if (sizeContentSize < apkSigningBlockFooter.capacity() || sizeContentSize > Integer.MAX_VALUE - 8) {
            throw ApkSignatureException("APK Signing Block size out of range: " + sizeContentSize)
        }
        // The block starts 8 bytes before its content. For example, a Central Directory offset of
        // 5000 and a size of 4096 put the block start at 5000 - 4104 = 896.
        val apkSizeDiff = cdStartOffset - (8 + sizeContentSize)
        // Beyond APK
        if (apkSizeDiff < 0) {
            throw ApkSignatureException("APK Signing Block offset out of range: " + apkSizeDiff)
        }
        // read the whole block starting at its leading size field
        this.position(apkSizeDiff)
        val sizeContentBuffer = ByteBuffer.allocate((sizeContentSize + 8).toInt())
        this.read(sizeContentBuffer)
        sizeContentBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val size = sizeContentBuffer.getLong(0)
        if (size != sizeContentSize) {
            throw ApkSignatureException("APK Signing Block sizes in header and footer do not match: $size vs $sizeContentSize")
        }
        return ApkSigningBlock(sizeContentBuffer, apkSizeDiff)
    }
    throw IOException("ZIP End of Central Directory (EOCD) record not found")
}

/**
 * Expects the little-endian buffer from findApkSigningBlock and skips its leading 8-byte size and
 * trailing 24-byte footer. Each entry is an 8-byte length, a 4-byte id, then length - 4 value
 * bytes. For example, length 12 holds an id and 8 value bytes. A repeated id replaces the earlier
 * value but keeps its place in the LinkedHashMap order.
 */
@Throws(ApkSignatureException::class)
@JvmStatic fun ByteBuffer.parseApkSigningPairs(): Map<Int, ByteBuffer> {
    if (this.order() != ByteOrder.LITTLE_ENDIAN) {
        throw IllegalArgumentException("ByteBuffer byte order must be little endian")
    }

    // end is less than start when capacity is below 32, meaning there is no room for entries
    // between the header and the footer.
    val end = this.capacity() - (8 + 16)
    val start = 8
    if (end < start) {
        throw IllegalArgumentException("end < start: " + end + " < " + start)
    }
    val capacity = this.capacity()
    if (end > this.capacity()) {
        throw IllegalArgumentException("end > capacity: " + end + " > " + capacity)
    }
    // The receiver's limit and position are restored in the finally block, so slicing out the
    // entries leaves the caller's buffer unchanged.
    val originalLimit = this.limit()
    val originalPosition = this.position()
    val pair: ByteBuffer
    try {
        this.position(0)
        this.limit(end)
        this.position(start)
        val result = this.slice()
        result.order(this.order())
        pair = result
    } finally {
        this.position(0)
        this.limit(originalLimit)
        this.position(originalPosition)
    }
    var entryCount = 0
    // result: apk block id to its content
    val result = LinkedHashMap<Int, ByteBuffer>()
    while (pair.hasRemaining()) {
        entryCount++
        if (pair.remaining() < 8) {
            throw ApkSignatureException("Insufficient data to read size of APK Signing Block entry #" + entryCount)
        }
        val size = pair.getLong()
        // A size below 4 cannot hold the id field.
        if (size < 4 || size > Integer.MAX_VALUE) {
            throw ApkSignatureException("APK Signing Block entry #" + entryCount + " size out of range: " + size)
        }
        val nextEntryPosition = pair.position() + size.toInt()
        if (size > pair.remaining()) {
            throw ApkSignatureException(
                    "APK Signing Block entry #" + entryCount + " size out of range: " + size.toInt()
                            + ", available: " + pair.remaining()
            )
        }
        // id size is exactly 4 byte so type is int
        val id = pair.getInt()
        val value = pair.getSlice(size.toInt() - 4)
        result[id] = value
        // getSlice restores the position it started from, so this line moves past the value
        // explicitly.
        pair.position(nextEntryPosition)
    }
    return result
}

/**
 * Returns a view of the next size bytes with the same byte order, sharing content with the
 * receiver. The outer finally block resets the position to where it started. It throws
 * BufferUnderflowException when the range passes the limit, and the endPosition < originalPosition
 * check catches Int overflow.
 */
private fun ByteBuffer.getSlice(size: Int): ByteBuffer {
    require(size >= 0) { "size: " + size }
    val originalLimit = limit()
    val originalPosition = position()
    try {
        val endPosition = originalPosition + size
        if (endPosition < originalPosition || endPosition > originalLimit) {
            throw BufferUnderflowException()
        }
        limit(endPosition)
        val result: ByteBuffer
        try {
            result = slice()
            result.order(order())
            position(endPosition)
        } finally {
            limit(originalLimit)
        }

        return result
    } finally {
        position(originalPosition)
    }
}

/**
 * A name starting with "custom_sound" uses only its last character, so "custom_sound12" gives 2.
 * Other names are parsed whole. If parsing fails, defaultIndex is tried. The index then selects
 * from notificationSounds, or -1 is returned if it is out of range. For example, [10, 20, 30] with
 * "custom_sound1" gives 20, and with default "5" gives -1.
 */
@JvmStatic fun resolveSoundIndex(soundName: String?, notificationSounds: IntArray?, defaultIndex: String?): Int {
    var index = if (TextUtils.isEmpty(soundName)) -1 else try {
        if (soundName!!.startsWith("custom_sound")) {
            soundName.substring(soundName.length - 1).toInt()
        } else {
            soundName.toInt()
        }
    } catch (t: Throwable) {
        -1
    }
    if (index == -1 && !TextUtils.isEmpty(defaultIndex)) {
        index = try {
            defaultIndex!!.toInt()
        } catch (t: Throwable) {
            -1
        }
    }
    return if (index >= 0 && notificationSounds != null && notificationSounds.size > index) {
        notificationSounds[index]
    } else -1
}

@JvmStatic fun Context.buildPushFileUri(filePath: String): Uri {
    return if (RomUtils.isBrandMatch("huawei") || RomUtils.isBrandMatch("honor") || RomUtils.isBrandMatch("oppo")
                    || RomUtils.isBrandMatch("vivo")) {
        Uri.fromFile(File(filePath))
    } else {
        FileProvider.getUriForFile(
                this, packageName + ".push.file_provider", File(filePath))
    }
}

@JvmStatic fun Context.buildResourceUri(id: Int): Uri {
    return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + id)
}

@JvmStatic fun buildChannelFilePath(context: Context, channel: String, fileName: String): String {
    val dir: String? = null
    return dir + channel + "/" + fileName
}

@JvmStatic fun getUrlWithoutScheme(url: String): String? {
    val uri = Uri.parse(url)
    if (uri.isHierarchical) {
        return if (!TextUtils.isEmpty(uri.scheme)) "//" + uri.authority + uri.path else url
    }
    return null
}

@JvmStatic fun getUrlWithoutQuery(url: String): String? {
    val uri = Uri.parse(url)
    if (uri.isHierarchical) {
        if (!TextUtils.isEmpty(uri.scheme)) {
            return uri.scheme + "://" + uri.authority + uri.path
        }
        return "//" + uri.authority + uri.path
    }
    return null
}

/**
 * Splits the cookie header on ";" and each item on its first "=" only, so values containing "="
 * stay whole. The name is trimmed and compared ignoring case, but the value is not trimmed. "a="
 * becomes ["a"] after dropLastWhile and is skipped. A missing cookie or any throwable gives "".
 */
@JvmStatic fun getCookieValue(url: String?, name: String?): String {
    try {
        val cookie = CookieManager.getInstance().getCookie(url)
        if (!TextUtils.isEmpty(cookie)) {
            for (item in cookie.split(";")) {
                if (!TextUtils.isEmpty(item)) {
                    val parts = item.split("=", limit = 2).dropLastWhile { it.isEmpty() }
                    if (parts.size >= 2 && parts[0].trim().equals(name, ignoreCase = true)) {
                        return parts[1]
                    }
                }
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
    return ""
}
}
