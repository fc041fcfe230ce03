/*
 * Collects unrelated static helpers for download and ad reporting, store and component launching,
 * bitmap decoding, file hashing and small persisted values in one singleton. Persisted values live
 * in two private SharedPreferences files: one holds setting info, local cache info and
 * Gson-serialised env objects, and the other holds the window flag, float position and last update
 * time. Each save method and its matching load method must use the same file and key to see each
 * other's data. Many download helpers read options from DownloadSettings or GlobalInfo's settings
 * JSON and add fields to a JSONObject the caller supplies, which is later sent through
 * AppLogNewUtils, EventTask or AdEventHandler. Three public fields, apiAdapter, frescoConfig and
 * releaseTypeInfo, are plain static fields for Java callers, and the first two are filled lazily
 * by their getters.
 */
package app.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.bytedance.article.common.settings.ImageSettings
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.push.alive.ForegroundService
import com.bytedance.services.apm.api.EnsureManager
import com.facebook.net.TTCallerContext
import com.google.gson.Gson
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.download.api.download.DownloadModel
import com.ss.android.downloadad.api.model.NativeDownloadModel
import com.ss.android.downloadlib.addownload.GlobalInfo
import com.ss.android.downloadlib.addownload.model.ModelManager
import com.ss.android.downloadlib.addownload.model.OpenAppResult
import com.ss.android.downloadlib.event.AdEventHandler
import com.ss.android.image.Image
import com.ss.android.settings.BridgeEventSettings
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.ttmd5.TTMd5
import com.ss.ttvideoengine.Resolution
import json.callback.ChainedJsonCallback
import app.system.compat.ApiAdapter
import app.system.compat.ReleaseTypeInfo
import app.system.compat.impl.Api23Adapter
import app.system.compat.impl.Api26Adapter
import app.system.compat.impl.DefaultApiAdapter
import app.settings.service.SettingsService
import app.bridge.model.EnvConfig
import app.bridge.json.BridgeLogger
import app.bridge.json.ConfigPayloadTypeToken
import app.bridge.json.GsonHolder
import app.download.InstallerLauncher
import app.download.ReportItem2
import app.downloader.ad.RomUtils
import app.downloader.ad.permission.NotificationPermission
import app.downloader.ad.rom.FeatureFlags
import app.downloader.ad.rom.ReportConfigLookup
import app.downloader.base.settings.DownloadSettings
import com.bytedance.common.utility.NetworkUtils
import app.media.io.FileDataSource
import app.common.service.manager.ServiceLocator
import app.api.download.DownloadAdInfo
import app.download.core.ModelChecker
import app.download.core.cache.UrlCacheHelper
import app.download.core.event.AmResultEvent
import app.download.monitor.DownloadLogger
import d.a.a.push.model.EventTask
import app.container.log.Tagged
import app.settings.model.FrescoConfigModel
import common.kit.image.save.ImageSaveUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.MessageDigest
import kotlin.math.roundToInt
import org.json.JSONObject
import app.util2.StringLogUtils

object AppHelper {

    /**
     * Preferences file shared by saveSettingInfo/getLastSettingInfo,
     * saveLocalCacheInfo/getLastLocalCacheInfo and saveAppEnvInfo/loadAppEnvInfo.
     */
    private const val SMARL_DATA_SP_KEY = "app_env_data_small_data_sp_float"
    /**
     * Second preferences file, holding the window flag, float position and update time.
     * setWindowEnabled writes to it through the same literal string rather than this constant.
     */
    private const val SHARED_SMALL_DATA_KEY = "fast_small_data_sp_float"
    private const val KEY_TEMP_LAST_TIME_SETTING_INFO = "KEY_TEMP_LAST_TIME_SETTING_INFO"
    private const val KEY_TEMP_LAST_TIME_LOCAL_CACHE = "KEY_TEMP_LAST_TIME_LOCAL_CACHE"
    /**
     * Used bare only when buildEnvKey gets a null class. Otherwise it is the prefix to which the
     * class name is appended, so each env type gets its own entry.
     */
    private const val KEY_TEMP_APP_ENV_DATA_INFO = "KEY_TEMP_APP_ENV_DATA_INFO"
    private const val KEY_WINDOW_ENABLE = "KEY_WINDOW_ENABLE"
    private const val KEY_FLOAT_WINDOW_LAST_POSITION_X = "key_float_window_last_position_x"
    private const val KEY_FLOAT_WINDOW_LAST_POSITION_Y = "key_float_window_last_position_y"
    private const val KEY_LAST_TIME_UPDATE = "KEY_LAST_TIME_UPDATE"
    /**
     * Depth cap for getLastModifiedRecursive: nodes reached at depth MAX_DEPTH - 1 or deeper add
     * their own timestamp, but their children are not visited.
     */
    private const val MAX_DEPTH = 50

    @JvmField
    var releaseTypeInfo: ReleaseTypeInfo? = null

    /**
     * Returns the string saved by saveSettingInfo, or "" when nothing has been saved yet. The
     * value is logged at error level on every read.
     */
    fun getLastSettingInfo(context: Context): String? {
        val sharedPreferences = context.getSharedPreferences(SMARL_DATA_SP_KEY, Context.MODE_PRIVATE)
        val string = sharedPreferences.getString(KEY_TEMP_LAST_TIME_SETTING_INFO, "")
        BridgeLogger.error("AppDataHelper", "getInfo $string")
        return string
    }

    /**
     * Matches on the resolution's toString(), and only the four exact lowercase strings are
     * recognised. Any other value, including "240p" or "1080P", gets the same 720P label as "720p"
     * itself.
     */
    fun getResolutionText(resolution: Resolution): String {
        return when(resolution.toString()){

            "360p" -> {
                "流畅360P"
            }
            "480p" -> {
                "高清480P"
            }
            "720p" -> {
                "超清720P"
            }
            "1080p" -> {
                "蓝光1080P"
            }
            else -> {
                "超清720P"
            }
        }
    }

    /**
     * Looks the service up through ServiceLocator on every call. Nothing is cached here.
     */
    fun getSettingsService(): SettingsService {
        return ServiceLocator.get(SettingsService::class.java)
    }

    /**
     * Ad models use the global "ad" settings section rather than their own (see
     * getDownloadSettingsOf), and the result is wrapped by DownloadSettings.of.
     */
    fun getDownloadConfig(downloadModel: DownloadModel?): DownloadSettings {
        return DownloadSettings.of(getDownloadSettingsOf(downloadModel))
    }

    /**
     * Order of precedence: a non-zero download id wins, then the ad flag, then the info's own
     * settings, else EMPTY. For example, an info with id 7 that is also an ad returns ofId(7), and
     * its own settings are never consulted.
     */
    fun getDownloadConfigOf(info: DownloadAdInfo?): DownloadSettings {
        if (info == null) {
            return DownloadSettings.EMPTY
        } else if (info.getDownloadId() != 0) {
            return DownloadSettings.ofId(info.getDownloadId())
        } else if (info.isAd()) {
            return DownloadSettings.of(GlobalInfo.getDownloadSettings().optJSONObject("ad"))
        } else {
            return if (info.getDownloadSettings() != null) {
                DownloadSettings.of(info.getDownloadSettings())
            } else DownloadSettings.EMPTY
        }
    }

    /**
     * Reads an asset as text and returns "" when context is null or an IOException occurs. Lines
     * are joined with no separator, so "a\nb" comes back as "ab". fileName must be non-null,
     * because the !! would throw NullPointerException, which the IOException handler does not
     * catch.
     */
    @JvmStatic
    fun readAssetText(context: Context?, fileName: String?): String? {
        if (context == null) {
            return ""
        }
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null
        var text = ""
        try {
            inputStream = context.assets.open(fileName!!)
            reader = BufferedReader(InputStreamReader(inputStream))
            var temp: String?
            val sb = java.lang.StringBuilder()
            // readLine() strips the line terminator, and the loop stops at end of stream when it
            // returns null.
            while (reader.readLine().also { temp = it } != null) {
                sb.append(temp)
            }
            text = sb.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Stream and reader are closed in separate try blocks, so a failure closing one still
            // lets the other be closed.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return text
    }

    /**
     * Same line-joining read as readAssetText, but it opens fileName as a filesystem path. The
     * context is only tested for null: a null context gives "" without touching the file.
     */
    @JvmStatic
    fun readFileText(context: Context?, fileName: String?): String? {
        if (context == null) {
            return ""
        }
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null
        var text = ""
        try {
            inputStream = FileInputStream(File(fileName))
            reader = BufferedReader(InputStreamReader(inputStream))
            var temp: String?
            val sb = java.lang.StringBuilder()
            while (reader.readLine().also { temp = it } != null) {
                sb.append(temp)
            }
            text = sb.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return text
    }


    /**
     * Returns the first line printed by the shell getprop command, or null when exec or reading
     * throws IOException. The process is neither waited for nor destroyed here.
     */
    @JvmStatic
    fun getSystemProperty(switchParam: String): String? {
        var `is`: InputStream? = null
        var reader: BufferedReader? = null
        try {
            // exec(String) splits the command on whitespace, so a switchParam containing spaces
            // becomes several getprop arguments.
            val cmd = "getprop $switchParam"
            val process: Process = Runtime.getRuntime().exec(cmd)
            `is` = process.inputStream
            reader = BufferedReader(InputStreamReader(`is`, "UTF-8"), 1024)
            val line: String? = reader.readLine()
            reader.close()
            return line
        } catch (e: IOException) {
            Log.e("CmdSystemProperties", "Unable to read sysprop $switchParam", e)
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                Log.e("CmdSystemProperties", "Exception while closing InputStream", e)
            }
        }
        return null
    }


    /**
     * Uses the runtime class, so a subclass instance yields the subclass's simple name, and
     * anonymous classes yield "".
     */
    fun getSimpleClassName(obj: Tagged): String {
        return obj.javaClass.simpleName
    }


    /**
     * Null model gives null. Ad models ignore their own settings and take the "ad" object from the
     * global download settings, which is null when that key is absent (optJSONObject).
     */
    fun getDownloadSettingsOf(info: DownloadModel?): JSONObject? {
        if (info == null) {
            return null
        }
        return if (info.isAd()) {
            GlobalInfo.getDownloadSettings().optJSONObject("ad")
        } else info.getDownloadSettings()
    }

    /**
     * Defaults to false until setWindowEnabled has stored a value.
     */
    fun isWindowEnabled(context: Context): Boolean {
        return context.getSharedPreferences(SHARED_SMALL_DATA_KEY, Context.MODE_PRIVATE)
            .getBoolean(KEY_WINDOW_ENABLE, false)
    }

    /**
     * Accepts only http or https schemes, compared case-insensitively, and then tests the
     * authority against four host suffixes. Authority includes any port or user-info, so
     * "a.pictures-one.example:443" does not end with the suffix and yields false.
     */
    @JvmStatic
    fun isImageHost(uri: Uri?): Boolean {
        return if (uri == null) {
            false
        } else {
            val scheme = uri.scheme
            if (!("http".equals(scheme, ignoreCase = true)) && !"https".equals(
                    scheme,
                    ignoreCase = true
                )
            ) {
                false
            } else {
                val host = uri.authority
                host != null && (host.endsWith("pictures-one.example") || host.endsWith("pictures-two.example") || host.endsWith(
                    "pictures-three.example"
                ) || host.endsWith("pictures-four.example"))
            }
        }
    }
    @JvmStatic
    fun isHttpUrl(url:String?):Boolean{
        return if(StringUtils.isEmpty(url)){
            false
        }else{
            url?.startsWith("http://")== true || url?.startsWith("https://") ==true
        }
    }
    /**
     * Lower-cases the whole URL first, so any casing of the http or https scheme is accepted. Null
     * gives false.
     */
    @JvmStatic
    fun isHttpLink(url:String?):Boolean{
        if (url != null){
            val lyrics = url.lowercase()
            if (lyrics.startsWith("http://") || lyrics.startsWith("https://")){
                return true
            }
        }
        return false
    }

   /**
    * Recognises only space, tab, CR and LF. Form feed and Unicode spaces count as non-whitespace.
    */
   fun isWhitespace(c: Char): Boolean {
        return when (c) {
            ' ', '\t', '\r', '\n' -> true
            else -> false
        }
    }
    /**
     * Null comes back as null, and the URI is returned unchanged in every case except one:
     * joint_ignore_intercept_in_scheme equals 1, a package can be taken from the URI, ModelManager
     * has a download model for that package, and ModelChecker accepts it. Only then is
     * ignoreIntercept=1 appended as a query parameter.
     */
    fun addIgnoreInterceptParam(uri: Uri?): Uri? {
        if (uri == null) {
            return uri
        }
        // The switch is read through DownloadSettings.EMPTY, not through any download id, so one
        // value applies to every URI.
        val jointIgnoreIntercept = DownloadSettings.EMPTY
            .getInt("joint_ignore_intercept_in_scheme", 0)
        return if (jointIgnoreIntercept != 1) {
            uri
        } else {
            val packageFromUri = ImageSaveUtils.getPackageFromUri(uri)
            if (packageFromUri == null) {
                DownloadLogger.Holder.INSTANCE.logWarn(false, "jointIgnoreIntercept package = null")
                return uri
            }
            val downloadModel = ModelManager.getInstance().getDownloadModel(packageFromUri)
            if (downloadModel == null) {
                DownloadLogger.Holder.INSTANCE.logWarn(false, "jointIgnoreIntercept downloadModel = null")
                uri
            } else if (ModelChecker.isValid(downloadModel)) {
                uri.buildUpon().appendQueryParameter("ignoreIntercept", "1")
                    .build()
            } else {
                uri
            }
        }
    }

    /**
     * Ends by finishing the activity's task affinity, killing the current process and calling
     * System.exit(0), so callers should expect nothing after this call to run. The shell ps/grep
     * pass, which kills other matching processes first, runs only when packageName equals the
     * fixed package literal.
     */
    @JvmStatic
    fun killAppProcesses(context: Context, packageName: String?) {
        val pPackageName = if (TextUtils.isEmpty(packageName)) "" else packageName
        if (pPackageName == "com.ss.android") {
            var pkName = pPackageName
            if (TextUtils.isEmpty(pPackageName)) {
                pkName = "com.ss.android"
            }
            try {
                val p = Runtime.getRuntime()
                    .exec(arrayOf("/bin/sh", "-c", "ps -A | grep $pkName"))
                val input = BufferedReader(InputStreamReader(p.inputStream))
                var line: String?
                while (input.readLine().also { line = it } != null) {
                    // Each ps line is split on runs of spaces, and the second field is taken as
                    // the pid. The header line ("USER PID ...") fails toInt(), and the inner catch
                    // skips it.
                    val processInfo = line!!.split(" +".toRegex()).toTypedArray()
                    try {
                        val pid = processInfo[1].toInt()
                        // The current pid is skipped so the loop can finish; the current process
                        // is killed last, below.
                        if (pid == android.os.Process.myPid()) {
                            continue
                        }
                        android.os.Process.killProcess(pid)
                    } catch (e: Exception) {
                        // do nothing
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Closes this task's activities before the process is killed. Non-Activity contexts skip
        // this step.
        if (context is Activity) {
            (context as Activity).finishAffinity()
        }
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
    }

    /**
     * Starts ForegroundService with the schedule-start extras. Any exception from startService is
     * swallowed, so the caller gets no signal whether the service started.
     */
    fun startScheduledForeground(context: Context): Unit {
        try {
            val intent = Intent(context.applicationContext, ForegroundService::class.java)
            intent.putExtra("do_schedule_start", true)
            intent.putExtra("do_schedule_start_type", 1)
            context.startService(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Dropped silently when event or tag is empty. Otherwise all arguments, including a null label
     * or JSON, go to a new EventTask, whose start() is called immediately.
     */
    fun sendEvent(context: Context?, event: String?,
        tag: String?,
        label: String?,
        extValue: Long,
        extValue2: Long,
        extJson: JSONObject?
    ) {
        if (!StringUtils.isEmpty(event)
            && !StringUtils.isEmpty(tag)
        ) {
            EventTask(event, tag, label, extValue, extValue2, extJson, context).start()
        }
    }

    /**
     * Only the first vararg JSON is forwarded, and any further ones are ignored. Both numeric
     * values are sent as 0 under the "event_v1" category.
     */
    fun sendEventV1(context: Context?, tag: String?, label: String?, vararg extJson: JSONObject?) {
        if (extJson.isNotEmpty()) {
            sendEvent(context, "event_v1", tag, label, 0, 0, extJson.first())
        } else {
            sendEvent(context, "event_v1", tag, label, 0, 0, null)
        }
    }

    /**
     * Passes one shared JSON object through node and every callback reached by next(), so each can
     * add its fields, and then logs the filled object as a V3 event. A null json starts from an
     * empty object. The chain must end in a null next(), or the loop never ends.
     */
    fun sendNodeEvent(
        event: String,
        json: JSONObject? = null,
        node: ChainedJsonCallback
    ) {
        val jsons = json ?: JSONObject()
        node.onResult(jsons)
        var nexts: ChainedJsonCallback? = node.next()
        while (nexts != null) {
            nexts.onResult(jsons)
            nexts = nexts.next()
        }
        AppLogNewUtils.onEventV3(event, jsons)
    }

    @JvmOverloads
    fun callNodeEventDefault(node: ChainedJsonCallback, event: String, json: JSONObject? = JSONObject()) {
        // LandScapeViewHolder.sendEvent is sendNodeEvent(event, json, this)
        sendNodeEvent(event, json, node)
    }

    /**
     * Empty tag means no event. Otherwise every bundle entry is copied into a JSON object along
     * with _event_v3=1. For example, a bundle {a=1} is sent as {"_event_v3":1,"a":1} under
     * "event_v3". If a put throws partway, the remaining keys are skipped, but the event is still
     * sent.
     */
    fun sendBundleEvent(context: Context?, tag: String?, bundle: Bundle?) {
        if (StringUtils.isEmpty(tag)) {
            return
        }
        val paramJson = JSONObject()
        try {
            paramJson.put("_event_v3", 1)
            if (bundle != null) {
                val keySet = bundle.keySet()
                for (key in keySet) {
                    paramJson.put(key, bundle[key])
                }
            }
        } catch (e1: Throwable) {
            e1.printStackTrace()
        }
        sendEvent(context, "event_v3", tag, null, 0, 0, paramJson)
    }

    /**
     * Serialises with the shared GsonHolder instance and stores the JSON under a key built from
     * info's runtime class. A subclass instance therefore lands under a different key than the one
     * loadAppEnvInfo reads for EnvConfig. commit() writes synchronously, which is why the lint
     * check is suppressed. Null info is ignored.
     */
    @SuppressLint("ApplySharedPref")
    fun <T : Any> saveAppEnvInfo(info: T?, context: Context) {
        if (info != null) {
            val json = GsonHolder.gson.toJson(info)
            val sharedPreferences = context.getSharedPreferences(SMARL_DATA_SP_KEY, Context.MODE_PRIVATE)
            BridgeLogger.error("AppDataHelper", "setAppEnvInfo $json")
            sharedPreferences.edit().putString(buildEnvKey(info.javaClass), json).commit()
        }
    }

    /**
     * Written with apply(), so the write is asynchronous, but isWindowEnabled sees the new value
     * at once through the in-memory preferences.
     */
    fun setWindowEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences("fast_small_data_sp_float", Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_WINDOW_ENABLE, enabled).apply()
    }

    /**
     * Each coordinate goes through its own edit and apply(), and both values are logged at error
     * level first.
     */
    @JvmStatic
    fun saveFloatPosition(x: Float, y: Float, context: Context) {
        BridgeLogger.error("FloatDataHelper", " setFloatWindowPosition -> $x y=$y")
        val sharedPreferences =
            context.getSharedPreferences(SHARED_SMALL_DATA_KEY, Context.MODE_PRIVATE)
        sharedPreferences.edit().putFloat(KEY_FLOAT_WINDOW_LAST_POSITION_X, x).apply()
        sharedPreferences.edit().putFloat(KEY_FLOAT_WINDOW_LAST_POSITION_Y, y).apply()
    }

    /**
     * Null json is a no-op. Each name in this download's ah_report_config array is looked up in
     * ReportConfigLookup, and a match adds the name with dots turned to underscores, mapped to
     * prefix_suffix. For example, "a.b" with prefix "x" and suffix "y" becomes "a_b":"x_y". A
     * throw mid-array skips the rest, but the unknown-source field is still attempted.
     */
    @JvmStatic
    fun addReportConfig(json: JSONObject?, downloadId: Int) {
        if (json == null) {
            return
        }
        var reportKey: ReportItem2?
        var key: String?
        val jsonArray = DownloadSettings.ofId(downloadId).getArray("ah_report_config")
        if (jsonArray != null) {
            try {
                for (i in 0 until jsonArray.length()) {
                    key = jsonArray.getString(i)
                    reportKey = ReportConfigLookup.find(key)
                    if (reportKey != null) {
                        json.put(key.replace(".", "_"), reportKey.prefix + "_" + reportKey.suffix)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        try {
            // Uses the 1 = yes, 2 = no encoding that the other flag fields in this object also
            // use. Failures leave the key absent.
            json.put(
                "is_unknown_source_enabled",
                if (InstallerLauncher.isUnknownSourceEnabled(DownloadComponentManager.getAppContext())) 1 else 2
            )
        } catch (e: Throwable) {
        }
    }


    /**
     * Null is ignored, and the value is committed synchronously. getLastLocalCacheInfo reads it
     * back.
     */
    @SuppressLint("ApplySharedPref")
    fun saveLocalCacheInfo(info: String?, context: Context) {
        if (info != null) {
            val sharedPreferences = context.getSharedPreferences(SMARL_DATA_SP_KEY, Context.MODE_PRIVATE)
            BridgeLogger.debug("AppDataHelper", "setInfo $info")
            sharedPreferences.edit().putString(KEY_TEMP_LAST_TIME_LOCAL_CACHE, info).commit()
        }
    }

    /**
     * Mutates and returns the same json. When the ad info has no open URL,
     * ImageSaveUtils.getOrDefault supplies the placeholder "open_url_not_exist".
     */
    fun addOpenUrl(
        json: JSONObject,
        downloadAdInfo: DownloadAdInfo
    ): JSONObject? {
        DownloadUtils.putParam(
            json,
            "open_url",
            ImageSaveUtils.getOrDefault(downloadAdInfo.getOpenUrl(), "open_url_not_exist")
        )
        return json
    }

    /**
     * Null is ignored, and the value is committed synchronously. getLastSettingInfo reads it back
     * from the same file and key.
     */
    @SuppressLint("ApplySharedPref")
    fun saveSettingInfo(info: String?, context: Context) {
        if (info != null) {
            val sharedPreferences = context.getSharedPreferences(SMARL_DATA_SP_KEY, Context.MODE_PRIVATE)
            BridgeLogger.debug("AppDataHelper", "setInfo $info")
            sharedPreferences.edit().putString(KEY_TEMP_LAST_TIME_SETTING_INFO, info).commit()
        }

    }

    /**
     * A null downloadAdInfo throws at the !! and is caught, leaving json unchanged. putOpt skips
     * null values, so compliance fields that are absent add no key, and origin_url is added only
     * when UrlCacheHelper returns a non-empty cached URL.
     */
    fun putComplianceInfo(json:JSONObject,downloadAdInfo:DownloadAdInfo?) {
        try {
            json.putOpt("biz_type", downloadAdInfo!!.getComplianceItem().bizType)
            json.putOpt("appstore_permit", downloadAdInfo.getComplianceItem().appStorePermit)
            json.putOpt("download_uniform", downloadAdInfo.getComplianceItem().downloadUniform)
            val cacheurl = UrlCacheHelper.getInstance().getCachedUrl(downloadAdInfo.getDownloadUrl())
            if (!TextUtils.isEmpty(cacheurl)) {
                json.putOpt("origin_url", cacheurl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the current wall-clock time in milliseconds.
     */
    fun recordUpdateConfigTime(context: Context) {
        BridgeLogger.error("FloatDataHelper", " setUpdateConfigTime -> ")
        context.getSharedPreferences(SHARED_SMALL_DATA_KEY, Context.MODE_PRIVATE)
            .edit().putLong(KEY_LAST_TIME_UPDATE, System.currentTimeMillis()).apply()
    }

    /**
     * Resets by writing 0 rather than removing the key, so readers see an explicit 0 afterwards.
     * The log message is the same as recordUpdateConfigTime's.
     */
    fun clearUpdateConfigTime(context: Context) {
        BridgeLogger.error("FloatDataHelper", " setUpdateConfigTime -> ")
        context.getSharedPreferences(SHARED_SMALL_DATA_KEY, Context.MODE_PRIVATE)
            .edit().putLong(KEY_LAST_TIME_UPDATE, 0).apply()
    }

    /**
     * Each of the four version properties is read once and cached in RomUtils fields, and a null
     * result is read again on the next call because the cache test is for null. pure_mode is
     * computed on every call as 1 or 2. An exception at any step leaves the remaining keys unset.
     */
    fun putHarmonyInfo(
       jsonParam: JSONObject,
    ) {
        try {
            if (RomUtils.defaultKey == null) {
                RomUtils.defaultKey = RomUtils.getSystemVersionProperty("getApiVersion")
            }
            jsonParam.putOpt("harmony_api_version", RomUtils.defaultKey)
            if (RomUtils.defaultHost == null) {
                RomUtils.defaultHost = RomUtils.getSystemVersionProperty("getReleaseType")
            }
            jsonParam.putOpt("harmony_release_type", RomUtils.defaultHost)
            if (RomUtils.defaultPath == null) {
                RomUtils.defaultPath = RomUtils.getSystemVersionProperty("getBuildVersion")
            }
            jsonParam.putOpt("harmony_build_version", RomUtils.defaultPath)
            jsonParam.putOpt("pure_mode", if (RomUtils.isPureMode(GlobalInfo.getContext())) 1 else 2)
            if (RomUtils.cacheDir == null) {
                RomUtils.cacheDir = RomUtils.getSystemVersionProperty("getVersion")
            }
            jsonParam.putOpt("harmony_version", RomUtils.cacheDir)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * disable_market = 1 blocks every case, and disable_lp_market = 1 also blocks when lp is true.
     * The third setting defaults to 1 when absent. For example, with no settings at all and the
     * named feature flag enabled, the result is false; with that setting explicitly 0, the result
     * is true.
     */
    fun isMarketAllowed(lp: Boolean): Boolean {
        if (GlobalInfo.getDownloadSettings().optInt("disable_market") == 1) {
            return false
        }
        if (lp && GlobalInfo.getDownloadSettings().optInt("disable_lp_market") == 1) {
            return false
        }
        return if (GlobalInfo.getDownloadSettings().optInt("disable_smartisan_market", 1) == 1) {
            !FeatureFlags.isEnabledFor("SMARTISAN")
        } else true
    }

    /**
     * Download fields are added only for a non-null info, and click time and size only when
     * ModelManager has a native model for that info id. The permission and network flags (1 yes, 2
     * no) are always attempted, unless an earlier put throws.
     */
    fun putDownloadInfo(info: DownloadInfo?,jsonParam:JSONObject){
        try {
            if (info != null) {
                jsonParam.putOpt("total_bytes", info.getTotalBytes())
                jsonParam.putOpt("cur_bytes", info.getCurBytes())
                jsonParam.putOpt("chunk_count", info.getChunkCount())
                jsonParam.putOpt("app_name", info.getTitle())
                jsonParam.putOpt("network_quality", info.getNetworkQuality())
                jsonParam.putOpt("save_path", info.getSavePath())
                jsonParam.putOpt("file_name", info.getName())
                jsonParam.putOpt("download_status", info.getRealStatus())
                val nativeModelById = ModelManager.getInstance().getNativeModelByInfoId(
                    info.getId()
                )
                if (nativeModelById != null) {
                    jsonParam.putOpt(
                        "click_download_time",
                        nativeModelById.getClickDownloadTime()
                    )
                    jsonParam.putOpt(
                        "click_download_size",
                        nativeModelById.getClickDownloadSize()
                    )
                }
            }
            jsonParam.putOpt(
                "permission_notification",
                if (NotificationPermission.isGranted()) 1 else 2
            )
            jsonParam.putOpt(
                "network_available",
                if (NetworkUtils.isNetworkAvailable(GlobalInfo.getContext())) 1 else 2
            )
            jsonParam.putOpt(
                "network_is_wifi",
                if (NetworkUtils.isWifi(GlobalInfo.getContext())) 1 else 2
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Here the flag is 1 or 0, unlike the 1/2 flags elsewhere. org.json put with a null mime type
     * removes origin_mime_type instead of storing null.
     */
    fun putPatchInfo(
        downloadModel: NativeDownloadModel,
        jsonParam: JSONObject
    ) {
        try {
            jsonParam.put(
                "is_patch_apply_handled",
                if (downloadModel.isPatchApplyHandled()) 1 else 0
            )
            jsonParam.put("origin_mime_type", downloadModel.getMimeType())
        } catch (tb: Throwable) {
            tb.printStackTrace()
        }
    }



    /**
     * Delegates with an empty action, so the intent carries only the explicit component.
     */
    @JvmStatic
    fun startComponentIntent(
        context: Context?, packageName: String?,
        className: String?
    ): Boolean {
        return startComponentWithAction(context, packageName, className, "")
    }

    /**
     * Needs a non-null context and non-empty package and class names. The caller's own package is
     * sent under three extra names. Resolution is checked with queryIntentActivities first, so an
     * unmatched component returns false instead of throwing ActivityNotFoundException. Exceptions
     * thrown by startActivity itself still reach the caller.
     */
    @JvmStatic
    fun startComponentWithAction(
        context: Context?,
        packageName: String?,
        className: String?,
        action: String?
    ): Boolean {
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return false
        }
        var intent: Intent? = null
        // An empty or null action leaves the intent without one, relying only on the explicit
        // class name.
        intent = if (TextUtils.isEmpty(action)) {
            Intent()
        } else {
            Intent(action)
        }
        intent.setClassName(packageName!!, className!!)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("packageName", context.packageName)
        intent.putExtra("package", context.packageName)
        intent.putExtra("extra_pkgname", context.packageName)
        val resolveInfoList = context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        if (null != resolveInfoList && resolveInfoList.size > 0) {
            context.startActivity(intent)
            return true
        }
        Log.e("PermissionUtils", "Intent is not available!")
        return false
    }


    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the sample size
     * while the sampled pixel count exceeds twice the requested area. For example, a 4000x3000
     * source with a 1000x750 request gives ratios 4 and 4, and 12,000,000/16 = 750,000 stays under
     * 1,500,000, so the result is 4. A source within both limits starts at 1.
     */
    @JvmStatic
    fun calcInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var i: Int
        val height = options.outHeight
        val width = options.outWidth
        i = if (height <= reqHeight && width <= reqWidth) {
            1
        } else {
            val round = (height.toFloat() / reqHeight.toFloat()).roundToInt()
            val round2 = (width.toFloat() / reqWidth.toFloat()).roundToInt()
            if (round < round2) round else round2
        }
        val j: Int = reqWidth * reqHeight * 2
        var k = (width * height).toFloat() / (i * i).toFloat()
        while (k > j.toFloat()) {
            i++
            k = (width * height).toFloat() / (i * i).toFloat()
        }
        return i
    }


    /**
     * Accepts only a non-null market: URI and returns distinct OpenAppResult codes for bad input,
     * for an intent no activity resolves, for an exception while launching, and OpenAppResult(5)
     * after starting. The store package is pinned only when it is installed and not disabled by
     * FeatureFlags.
     */
    fun openMarketUri(context: Context?, uri: Uri?): OpenAppResult {
        var marketUri = uri
        if (context == null || marketUri == null) {
            return OpenAppResult(6, 12)
        } else if ("market" != marketUri.scheme) {
            return OpenAppResult(6, 12)
        } else {
            marketUri = addIgnoreInterceptParam(marketUri)
            try {
                val intent = Intent(Intent.ACTION_VIEW, marketUri)
                if (!DownloadUtils.canResolveIntent(context, intent)) {
                    return OpenAppResult(6, 13)
                } else {
                    val packageName = FeatureFlags.getStorePackage()
                    if (DownloadUtils.isPackageInstalled(
                            context,
                            packageName
                        ) && !FeatureFlags.isStoreDisabled()
                    ) {
                        intent.setPackage(packageName)
                    }
                    // With fix_jump_market on, the fixed flag value is added even for Activity
                    // contexts. Otherwise NEW_TASK is added only for non-Activity contexts, which
                    // Android needs in order to start an activity from them.
                    if (DownloadSettings.EMPTY.getBoolean("fix_jump_market", false)) {
                        intent.addFlags(335544320)
                    } else if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    intent.putExtra("start_only_for_android", true)
                    context.startActivity(intent)
                    return OpenAppResult(5)
                }
            } catch (ignored: Exception) {
                return OpenAppResult(6, 14)
            }
        }
    }



    /**
     * True only when at least one receiver matches the intent, queried with no flags. A null
     * context or package manager gives false.
     */
    fun hasBroadcastReceiver(context: Context?, intent: Intent): Boolean {
        if (context == null) {
            return false
        }
        val packageManager = context.packageManager ?: return false
        val queryBroadcastReceivers = packageManager.queryBroadcastReceivers(intent, 0)
        return null != queryBroadcastReceivers && queryBroadcastReceivers.size > 0
    }


    /**
     * Targets a fixed store package and activity explicitly, with appId appended to the detail URL
     * as-is. The URI still passes through addIgnoreInterceptParam. Any exception, including the
     * store not being installed, yields OpenAppResult(6, 14).
     */
    fun openSamsungStore(context: Context, appId: String): OpenAppResult {
        return try {
            val mainMarket =
                Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=$appId")
            val mainMarketUri = addIgnoreInterceptParam(mainMarket)
            val intent = Intent()
            intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main")
            intent.data = mainMarketUri
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("start_only_for_android", true)
            context.startActivity(intent)
            OpenAppResult(5)
        } catch (ignored: Exception) {
            OpenAppResult(6, 14)
        }
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) through reflection with a fixed op code and
     * Binder.getCallingUid(), which is the app's own uid outside a binder call. Only MODE_ALLOWED
     * counts as true, and any reflection or invocation failure gives false.
     */
    @JvmStatic
    fun isInstallUnknownAppsAllowed(context: Context): Boolean {
        val aom = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        var allow = false
        try {
            val method = AppOpsManager::class.java.getDeclaredMethod(
                "checkOp",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java
            )
            val mode = method.invoke(
                aom,
                24,
                Binder.getCallingUid(),
                context.packageName
            ) as Int
            allow = mode == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
        }
        return allow
    }

    /**
     * Adds error_code and ttdownloader_type, plus one entry whose key is the store package name
     * and whose value is that package's label. The filled json is then sent as "am_result" through
     * AdEventHandler.
     */
    fun reportAmResult(
        amResultEvent: AmResultEvent,
        json: JSONObject,
        errorCode: Int,
        downloadId: Int
    ) {
        DownloadUtils.putParam(json, "error_code", errorCode)
        DownloadUtils.putParam(json, "ttdownloader_type", downloadId)
        val installerPackage = FeatureFlags.getStorePackage()
        val installerName = DownloadUtils.getPackageLabel(
            GlobalInfo.getContext(),
            FeatureFlags.getStorePackage()
        )
        DownloadUtils.putParam(json, installerPackage, installerName)
        AdEventHandler.b.a.h(null, "am_result", json, amResultEvent)
    }

    /**
     * Per-download switch: only the value 1 enables it, and a missing key defaults to 0
     * (disabled).
     */
    fun isCleanSpaceEnabled(downloadId: Int): Boolean {
        val downloadSettings = DownloadSettings.ofId(downloadId)
        return downloadSettings.getInt("clean_space_switch", 0) == 1
    }


    /**
     * Logs at level 2 through the download logger, with extra appended after a space. Nothing
     * happens when GlobalInfo has no logger.
     */
    fun logDownloadEvent2(tag: String?, eventName: String?, extra: JSONObject?) {
        val logger = GlobalInfo.getDownloadTLogger()
        logger?.log(2, tag, if (extra == null) eventName else "$eventName $extra", null)
    }



    /**
     * Decodes an image file to a target size that never exceeds the source, applies EXIF rotation,
     * and returns null on bad bounds, decode failure or OutOfMemoryError. A bounds-only pass reads
     * the source size, the target is chosen by mode, inSampleSize shrinks the real decode, and a
     * centered scale matrix draws the sampled bitmap into an exact-size output.
     */
    @JvmStatic
    fun decodeScaledBitmap(
        pathName: String?,
        destWidth: Float,
        destHeight: Float,
        isGradient: Boolean,
        isShowCheck: Boolean
    ): Bitmap? {
        val newOpts = BitmapFactory.Options()
        // This first decode fills only outWidth and outHeight, and no pixels are allocated. A
        // missing or unreadable file leaves them at or below 0, which returns null below.
        newOpts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(pathName, newOpts)
        var realWidth: Int

        var realHeight = newOpts.outHeight
        realWidth = newOpts.outWidth
        if (realHeight <= 0 || realWidth <= 0) {
            return null
        }
        val realScale = realWidth.toFloat() / realHeight.toFloat()
        val destScale = destWidth / destHeight
        // isGradient fits the whole image inside the destination. For example, a 2000x4000 source
        // in a 1000x1000 box (scale 0.5 < 1) becomes 500x1000. Sources already within both limits
        // keep their size.
        if (isGradient) {
            if (realHeight > destHeight || realWidth > destWidth) {
                if (realScale < destScale) {
                    realWidth = (destHeight / realHeight * realWidth).toInt()
                    realHeight = destHeight.toInt()
                } else if (realScale > destScale) {
                    realHeight = (destWidth / realWidth * realHeight).toInt()
                    realWidth = destWidth.toInt()
                } else {
                    realHeight = destHeight.toInt()
                    realWidth = destWidth.toInt()
                }
            }
        } else if (realHeight > destHeight || realWidth > destWidth) {
            // Without isGradient, the image covers the destination instead: the same 2000x4000
            // source in 1000x1000 becomes 1000x2000, with the narrower side matched and the other
            // left larger.
            if (realScale < destScale) {
                realHeight = (destWidth / realWidth * realHeight).toInt()
                realWidth = destWidth.toInt()
            } else if (realScale > destScale) {
                realWidth = (destHeight / realHeight * realWidth).toInt()
                realHeight = destHeight.toInt()
            } else {
                realHeight = destHeight.toInt()
                realWidth = destWidth.toInt()
            }
        }
        // Truncation to Int can reach 0 for extreme aspect ratios. For example, a 10000x1 source
        // fitted into 100x100 gives a height of 0.01, which becomes 0 and returns null.
        if (realHeight <= 0 || realWidth <= 0) {
            return null
        }
        // The sample size is computed from the target size, and the second decode then loads real
        // pixels at that reduced size.
        newOpts.inSampleSize = calcInSampleSize(newOpts, realWidth, realHeight)
        newOpts.inJustDecodeBounds = false
        // These deprecated options are ignored on newer Android versions. The 16 KB temp buffer is
        // used only by the decoder.
        newOpts.inPurgeable = true
        newOpts.inInputShareable = true
        newOpts.inTempStorage = ByteArray(16 * 1024)
        var outputX: Bitmap
        val bitmap: Bitmap
        try {
            bitmap = BitmapFactory.decodeFile(pathName, newOpts) ?: return null
        } catch (e: OutOfMemoryError) {
            return null
        }
        // Maps the sampled bitmap onto the exact target. With the bitmap drawn centered on the
        // pivot, scaling about the center fills the output. isShowCheck adds half a pixel to each
        // numerator, enlarging the scale slightly.
        val scaleX = realWidth.toFloat() / newOpts.outWidth.toFloat()
        val scaleY = realHeight.toFloat() / newOpts.outHeight.toFloat()
        val pivotX = realWidth.toFloat() / 2f
        val pivotY = realHeight.toFloat() / 2f
        val matrix = Matrix()
        if (isShowCheck) {
            matrix.setScale(
                (realWidth.toFloat() + 0.5f) / newOpts.outWidth.toFloat(),
                (realHeight.toFloat() + 0.5f) / newOpts.outHeight.toFloat(),
                pivotX,
                pivotY
            )
        } else {
            matrix.setScale(scaleX, scaleY, pivotX, pivotY)
        }
        try {
            outputX = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            return null
        }
        val canvas = Canvas(outputX)
        canvas.setMatrix(matrix)
        canvas.drawBitmap(
            bitmap,
            pivotX - (bitmap.width / 2).toFloat(),
            pivotY - (bitmap.height / 2).toFloat(),
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        // The sampled bitmap is recycled once it has been drawn, and only outputX survives.
        bitmap.recycle()
        try {
            // pathName is non-null here, because a null path would have failed the bounds check
            // above. Only the 90, 180 and 270 rotations change the matrix, and other EXIF values
            // give an identity copy.
            val exifInterface = ExifInterface(pathName!!)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            val xMatrix = Matrix()
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                xMatrix.postRotate(90f)
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                xMatrix.postRotate(180f)
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                xMatrix.postRotate(270f)
            }
            outputX = Bitmap.createBitmap(
                outputX,
                0,
                0,
                outputX.width,
                outputX.height,
                xMatrix,
                true
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return outputX
    }


    /**
     * Decodes in cover mode, with isGradient false, and then crops the centered square whose side
     * is the shorter edge. For example, a 1000x2000 result yields a 1000x1000 square taken from y
     * = 500. Null when decoding or cropping fails.
     */
    @JvmStatic
    fun decodeSquareBitmap(
        path: String?,
        destWidth: Float,
        destHeight: Float,
        isShow: Boolean
    ): Bitmap? {
        val bitmap: Bitmap =
            decodeScaledBitmap(path, destWidth, destHeight, false, isShow) ?: return null
        val width: Int =
            if (bitmap.height > bitmap.width) bitmap.width else bitmap.height
        return try {
            Bitmap.createBitmap(
                bitmap,
                (bitmap.width - width) / 2,
                (bitmap.height - width) / 2,
                width,
                width
            )
        } catch (e: OutOfMemoryError) {
            null
        }
    }


    /**
     * Returns null for an empty path. It returns "" when the file does not exist or hashing
     * throws; otherwise it returns TTMd5's result over a FileDataSource, read with the two fixed
     * arguments shown.
     */
    @JvmStatic
    fun getFileMd5(filePath: String?): String? {
        var md5: String? = ""
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val file = File(filePath ?: "")
        try {
            if (file.exists()) {
                md5 = TTMd5.a(FileDataSource(file), 9, 8192)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            md5 = ""
        }
        return md5
    }


    /**
     * Streams the file through MD5 in 1 KB chunks and returns lowercase hex, which is 32
     * characters since an MD5 digest is 16 bytes. Returns null for an empty path, a path that is
     * not a regular file, or any exception.
     */
    @JvmStatic
    fun computeMd5Hex(filePath: String?): String? {
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val file = File(filePath)
        if (!file.isFile) {
            return null
        }
        val buffer = ByteArray(1024)
        var stringBuilder: StringBuilder?
        var inputStream: FileInputStream? = null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            inputStream = FileInputStream(file)
            var len: Int
            while (inputStream.read(buffer, 0, 1024).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
            inputStream.close()
            val bytes = digest.digest()
            stringBuilder = java.lang.StringBuilder()
            var number: String
            var i: Int
            if (bytes != null && bytes.size > 0) {
                i = 0
                while (i < bytes.size) {
                    // Masking with 0xFF turns negative bytes into 0–255, and a single hex digit is
                    // zero-padded, so the byte 0x0a becomes "0a" rather than "a".
                    number = Integer.toHexString(0xFF and bytes[i].toInt())
                    if (number.length < 2) {
                        stringBuilder.append(0)
                    }
                    stringBuilder.append(number)
                    i++
                }
                return stringBuilder.toString()
            }
            null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                inputStream!!.close()
            } catch (ignored: java.lang.Exception) {
            }
        }
    }


    /**
     * Returns an independent bitmap with the same size and pixels. It returns null for a null,
     * recycled or zero-sized source. A null source config falls back to ARGB_8888. Failures are
     * reported to EnsureManager and return null.
     */
    @JvmStatic
    fun copyBitmap(source: Bitmap?): Bitmap? {
        if (source == null || source.isRecycled || source.width <= 0 || source.height <= 0) {
            return null
        }
        return try {
            val config = source.config
            val result = Bitmap.createBitmap(
                source.width,
                source.height,
                config ?: Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            canvas.drawBitmap(source, 0f, 0f, null)
            result
        } catch (e: Throwable) {
            EnsureManager.ensureNotReachHere(e, "copyBitmap fail")
            null
        }
    }


    /**
     * Same as logDownloadEvent2 but at level 3.
     */
    fun logDownloadEvent3(tag: String?, eventName: String?, extra: JSONObject?) {
        val logger = GlobalInfo.getDownloadTLogger()
        logger?.log(3, tag, if (extra == null) eventName else "$eventName $extra", null)
    }

    /**
     * Cache for getApiAdapter. Code that sets it beforehand overrides the SDK-based choice.
     */
    @JvmField
    var apiAdapter: ApiAdapter? = null
    /**
     * Picks Api26Adapter on API 26 and up, Api23Adapter on 23–25, and DefaultApiAdapter below
     * that. The choice is stored in apiAdapter, so later calls return the same instance.
     */
    @JvmStatic
    fun getApiAdapter(): ApiAdapter {
        return apiAdapter ?: when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                Api26Adapter()
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                Api23Adapter()
            }
            else -> {
                DefaultApiAdapter()
            }
        }.also { apiAdapter = it }
    }


    /**
     * Opens the market details page for packageName from the given activity, passing extra under
     * "param". The store package is pinned whenever it is installed; unlike openMarketUri, the
     * disabled flag is not checked. Returns false when nothing resolves or when startActivity
     * throws, which is logged.
     */
    fun openMarketDetail(activity: Activity, packageName: String?, extra: HashMap<String, String>): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        val marketUri = Uri.parse("market://details?id=$packageName")
        intent.data = addIgnoreInterceptParam(marketUri)
        intent.putExtra("start_only_for_android", true)
        intent.putExtra("param", extra)
        val storePackage = FeatureFlags.getStorePackage()
        if (DownloadUtils.isPackageInstalled(GlobalInfo.getContext(), storePackage)) {
            intent.setPackage(storePackage)
        }
        return if (DownloadUtils.canResolveIntent(GlobalInfo.getContext(), intent)) {
            try {
                activity.startActivity(intent)
                true
            } catch (e: Exception) {
                DownloadLogger.Holder.INSTANCE.logError(true, e, "start v1")
                return false
            }
        } else {
            false
        }
    }


    /**
     * Returns checkL0Params from the bridge event settings, or 0 when the settings or their config
     * object are absent.
     */
    @JvmStatic
    fun getBridgeEventConfigValue(): Int {
        var value = 0
        val bridgeEventSetting = SettingsManager.obtain(
            BridgeEventSettings::class.java
        )
        if (bridgeEventSetting != null) {
            val bridgeEventSettingConfig = bridgeEventSetting.bridgeEventConfig
            if (bridgeEventSettingConfig != null) {
                value = bridgeEventSettingConfig.checkL0Params
            }
        }
        return value
    }

    /**
     * Cache for getFrescoConfig, which can be preset directly from Java.
     */
    @JvmField
    var frescoConfig: FrescoConfigModel? = null


    /**
     * Reads the settings only while the field is null. If they are absent or throw, the hardcoded
     * defaults are cached instead, and from then on the settings are never re-read, because the
     * field is no longer null.
     */
    @JvmStatic
    fun getFrescoConfig(): FrescoConfigModel? {
        if (frescoConfig == null) {
            try {
                frescoConfig = SettingsManager.obtain(
                    ImageSettings::class.java
                ).ttFrescoConfig
            } catch (tb: Throwable) {
                tb.printStackTrace()
            }
        }
        if (frescoConfig == null) {
            frescoConfig = FrescoConfigModel().apply {
                enableProducerMonitor = false
                maxMemCacheEntrySize = Integer.MAX_VALUE
                maxHeapMemCacheSizeProportion = 6
                enableBitmapCopy = true
                enableAutoResize = false
                enableProgressiveRender = false
                lightBgThreadNum = 2
                lowestBgThreadNum = 6
                mainDiskCacheSize = 60
                smallDiskCacheSize = 60
                diskCacheSizeOnLowDiskSpace = 35
                diskCacheSizeOnVeryLowDiskSpace = 20
            }
        }
        return frescoConfig
    }


    /**
     * scene_tag is added only for a non-empty scene, and ignore_monitor only when the flag is
     * true, as the string "true".
     */
    @JvmStatic
    fun buildImageCallerContext(image: Image): TTCallerContext {
        val callerContext = TTCallerContext()
        if (!TextUtils.isEmpty(image.scene)) {
            callerContext.addExtra("scene_tag", image.scene)
        }
        if (image.ignoreMonitor) {
            callerContext.addExtra("ignore_monitor", "true")
        }
        return callerContext
    }


    /**
     * Reads the key built from classType, which must match the key saveAppEnvInfo built from the
     * saved object's runtime class. A missing or empty value, or any Gson parse error, gives null.
     * Parsing uses a fresh Gson and ConfigPayloadTypeToken rather than GsonHolder.
     */
    fun loadAppEnvInfo(context: Context, classType: Class<EnvConfig>): EnvConfig? {
        val sharedPreferences = context.getSharedPreferences(SMARL_DATA_SP_KEY, Context.MODE_PRIVATE)
        val json = sharedPreferences.getString(buildEnvKey(classType), "")
        BridgeLogger.error("AppDataHelper", "getAppEnvInfo $json")
        return if (TextUtils.isEmpty(json)) {
            null
        } else try {
            Gson().fromJson<EnvConfig>(json, ConfigPayloadTypeToken().getType())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null class gives the bare prefix key. Otherwise StringLogUtils appends the class name to a
     * builder seeded with that prefix.
     */
    fun <T> buildEnvKey(classType: Class<T>?): String {
        return if (classType == null) {
            KEY_TEMP_APP_ENV_DATA_INFO
        } else StringLogUtils.appendClassName(classType, StringLogUtils.newBuilder(KEY_TEMP_APP_ENV_DATA_INFO))
    }


    /**
     * Returns the newest lastModified among lastModified, file and its descendants. A missing file
     * returns the passed-in value. Starting at depth 0, children are visited only while depth + 1
     * < MAX_DEPTH, so a node reached at depth 49 adds its own time but no children. A directory
     * whose listFiles() returns null is skipped.
     */
    fun getLastModifiedRecursive(file: File?, lastModified: Long, depth: Int): Long {
        var lastModified = lastModified
        if (file == null || !file.exists()) {
            return lastModified
        }
        lastModified = Math.max(lastModified, file.lastModified())
        var newDepth = depth
        if (depth + 1 < MAX_DEPTH) {
            newDepth++
        } else {
            return lastModified
        }
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (f in files) {
                    lastModified = Math.max(
                        lastModified,
                        getLastModifiedRecursive(f, lastModified, newDepth))
                }
            }
        }
        return lastModified
    }


    /**
     * Returns the string saved by saveLocalCacheInfo, or "" when nothing has been saved. The value
     * is logged at error level.
     */
    fun getLastLocalCacheInfo(context: Context): String? {
        val sharedPreferences =
            context.getSharedPreferences(SMARL_DATA_SP_KEY, Context.MODE_PRIVATE)
        val string =sharedPreferences.getString(
            KEY_TEMP_LAST_TIME_LOCAL_CACHE, "")
        BridgeLogger.error("AppDataHelper", "getInfo $string")
        return string
    }

}
