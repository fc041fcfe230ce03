/*
 * Exposes ad-related calls from Lynx JavaScript and forwards each one to a single EventDispatcher
 * created when the module is constructed and shared by every method. Arguments arrive as Lynx
 * ReadableMap or ReadableArray values. The private converters turn them into org.json objects for
 * the dispatcher, and turn JSON results back into JavaOnly collections. Some calls, such as
 * callPhone, dislike, remove and share, are posted to the UI thread through
 * LorveTraAsyncController, while the rest call the dispatcher on the calling thread. Most methods
 * catch exceptions and log them under TAG, so a failing call returns quietly or yields a default
 * value instead of throwing back into the bridge.
 */
package com.ss.android.lorvetra.ttad.lynx.bridge

import android.text.TextUtils
import com.lynx.jsbridge.LynxMethod
import com.lynx.jsbridge.Promise
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableArray
import com.lynx.react.bridge.ReadableMap
import com.lynx.react.bridge.ReadableType
import com.lynx.react.bridge.WritableArray
import com.lynx.tasm.behavior.LynxContext
import com.ss.android.lorvetra.api.log.LoggerHelper
import com.ss.android.lorvetra.api.utils.LorveTraAsyncController
import com.ss.android.lorvetra.lynx.module.LorveTraModule
import com.ss.android.lorvetra.ttad.api.IDynamicAdEventHandler
import app.template.task.EmptyTask
import app.template.task.LogReportTask
import app.template.task.ConfigTask
import app.template.task.PairTask
import app.template.task.EventDispatcher
import app.template.model.TemplateItem
import app.lorvetra.text.TimeFormatter
import org.json.JSONArray
import org.json.JSONObject

/**
 * The module is annotated with the name AdLynxBridge and receives the Lynx context and a model
 * object, which the parent LorveTraModule also receives.
 */
@LorveTraModule.Named("AdLynxBridge")
class LynxJsBridgeModule(mContext: LynxContext, mModel: Any) : LorveTraModule(mContext, mModel) {
    companion object {
        /**
         * Log tag for every error logged in this class.
         */
        private const val TAG = "LynxJsBridge"
    }

    /**
     * Still null when it is passed to the EventDispatcher in init.
     */
    private var mDynamicAd: TemplateItem? = null
    private var mLynxJsBridgeImpl: EventDispatcher
    /**
     * Holds mModel cast to EmptyTask; a model of any other type makes construction throw
     * ClassCastException.
     */
    private var mParamModel: EmptyTask
    private var eventHandler: IDynamicAdEventHandler? = null
    init {
        mParamModel = mModel as EmptyTask
        eventHandler = null
        // This runs after mParamModel and eventHandler are assigned, so the dispatcher receives
        // the cast model and a null handler.
        mLynxJsBridgeImpl = EventDispatcher(mContext, mDynamicAd, eventHandler, mParamModel)
    }

    /**
     * convert JSONArray to Java array
     */
    private fun jsonArrayToReadableArray(jsonArray: JSONArray?): JavaOnlyArray {
        val array = JavaOnlyArray()
        // A null input counts as length 0, so the result is an empty JavaOnlyArray rather than an
        // error.
        val length = jsonArray?.length() ?: 0
        for (i in 0 until length) {
            // opt returns the raw element, and the when below recurses into nested objects and
            // arrays so the whole tree becomes JavaOnly types.
            val value = jsonArray?.opt(i)
            when (value) {
                is JSONObject -> {
                    array.add(jsonToReadableMap(value))
                }
                is JSONArray -> {
                    array.add(jsonArrayToReadableArray(value))
                }
                else -> {
                    // Strings, numbers, booleans and JSONObject.NULL are added unchanged.
                    array.add(value)
                }
            }
        }
        return array
    }

    /**
     * convert JSONObject to Java map
     */
    private fun jsonToReadableMap(json: JSONObject?): JavaOnlyMap {
        val map = JavaOnlyMap()
        // A null json skips the loop and returns an empty map. For example, {"a":[1,{"b":2}]}
        // becomes a map whose "a" entry is a JavaOnlyArray holding 1 and a nested map {b:2}.
        json?.keys()?.forEach { key ->
            val value = json.opt(key)
            when (value) {
                is JSONObject -> {
                    map.put(key, jsonToReadableMap(value))
                }
                is JSONArray -> {
                    map.put(key, jsonArrayToReadableArray(value))
                }
                else -> {
                    map.put(key, value)
                }
            }
        }
        return map
    }

    /**
     * This is the reverse of jsonArrayToReadableArray. It checks each element's ReadableType and
     * recurses into nested arrays and maps.
     */
    private fun readableArrayToJsonArray(array: ReadableArray?): JSONArray {
        val jsonArray = JSONArray()
        // A null array gives an empty JSONArray.
        if (array == null) return jsonArray
        for (i in 0 until array.size()) {
            when (array.getType(i)) {
                ReadableType.Int -> {
                    jsonArray.put(array.getInt(i))
                }
                ReadableType.String -> {
                    jsonArray.put(array.getString(i))
                }
                ReadableType.Array -> {
                    jsonArray.put(readableArrayToJsonArray(array.getArray(i)))
                }
                ReadableType.Map -> {
                    jsonArray.put(readableMapToJson(array.getMap(i)))
                }
                ReadableType.Boolean -> {
                    jsonArray.put(array.getBoolean(i))
                }
                ReadableType.Object -> {
                    // The raw element can only be read from a JavaOnlyArray through getAt, so
                    // Object entries in any other ReadableArray add nothing.
                    if (array is JavaOnlyArray) {
                        jsonArray.put(array.getAt(i))
                    }
                }
                else -> {
                }
            }
        }
        return jsonArray
    }

    private fun readableMapToJson(map: ReadableMap?): JSONObject {
        // A null map gives an empty JSONObject. Otherwise the map's toHashMap result is wrapped in
        // a JSONObject.
        return if (map == null) JSONObject() else{
            val hashMap = map.toHashMap()
            JSONObject(hashMap)
        }
    }

    /**
     * Reads the phone fields from [map] and hands them to the bridge on the UI thread.
     */
    @LynxMethod
    fun callPhone(map: ReadableMap) {
        // These fields are read on the calling thread, and only the dispatcher call is posted to
        // the UI thread.
        val phoneNumber = map.getString("phone_number")
        val phoneKey = map.getString("phone_key")
        var instanceId = map.getDouble("instance_id")
        // If instance_id reads as 0.0, instance_phone_id is used instead. For example,
        // {instance_id: 0, instance_phone_id: 7} passes 7.
        if (instanceId == 0.0) {
            instanceId = map.getDouble("instance_phone_id")
        }
        LorveTraAsyncController.runOnUIThread(object : Runnable{
            override fun run() {
                try {
                    mLynxJsBridgeImpl.callPhone(phoneKey, phoneNumber, instanceId)
                } catch (e: Exception) {
                    LoggerHelper.getLogger().e(TAG, e.message, e)
                }
            }

        })
    }

    /**
     * Checks synchronously through the dispatcher and returns false if the check throws.
     */
    @LynxMethod
    fun canOpen(url: String): Boolean{
        return try {
            mLynxJsBridgeImpl.canOpen(url)
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
            false
        }
    }

    @LynxMethod
    fun canOpenURLs(urls: ReadableArray, promise: Promise?){
        try {
            val list = ArrayList<String>()
            for (i in 0 until urls.size()) {
                // A null element fails the String cast. That lands in the catch, which rejects the
                // promise so the JS side still gets an answer.
                list.add(urls.getString(i) as String)
            }

            mLynxJsBridgeImpl.canOpenUrls(list, promise)
        } catch (e: Exception) {
            promise?.reject(e.message, e.stackTrace.toString())
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun dislike(map: ReadableMap) {
        LorveTraAsyncController.runOnUIThread(object : Runnable {
            override fun run() {
                try {
                    // All fields are read inside the runnable, so a bad map is caught and logged
                    // there. positive defaults to 0, and the full map is passed along as well.
                    val dislikeId = map.getString("dislike_id")
                    val optionIndex = map.getInt("positive",0)
                    val refer = map.getString("type")
                    val sender = map.getString("sender")
                    mLynxJsBridgeImpl.dislike(dislikeId, optionIndex, refer, sender, map)
                } catch (e: Exception) {
                    LoggerHelper.getLogger().e(TAG, e.message, e)
                }

            }
        })
    }

    @LynxMethod
    fun downloadApp(map: ReadableMap) {
        try {
            // The fields are read here, before posting, so errors while reading are caught by this
            // try. The posted runnable itself has no try.
            val downloadUrl = map.getString("download_url")
            val downloadType = map.getString("type")
            val cellTag = map.getString("cell_tag")
            val buttonTag = map.getString("button_tag")
            val quickAppTag = map.getString("quick_app_tag")
            val refer = map.getString("refer")
            LorveTraAsyncController.runOnUIThread(object :Runnable{
                override fun run() {
                    mLynxJsBridgeImpl.downloadApp(downloadUrl, downloadType, cellTag, buttonTag, quickAppTag, refer)
                }

            })
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun formatSendTime(sendTime: Int): String{
        return try {
            TimeFormatter.getInstance().format(sendTime.toLong())
        } catch (e: Exception) {
            ""
        }
    }

    @LynxMethod
    fun getAskToStayTitle(time: Int): String? {
        return try {
            "\u8fd4\u56de\u4e00\u4e2a\u6d4b\u8bd5title\uff0c\u5269\u4f59\u65f6\u95f4$time"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @LynxMethod
    fun getNetworkType(): Int{
        // There is no try here, so an exception from the dispatcher reaches the caller.
        return mLynxJsBridgeImpl.getNetworkType()
    }

    /**
     * 获取预加载结果
     */
    @LynxMethod
    fun  getPreloadStatus(resources: ReadableArray): WritableArray{
        val jsonArray = readableArrayToJsonArray(resources)
        return jsonArrayToReadableArray(mLynxJsBridgeImpl.getPreloadStatus(jsonArray))
    }

    @LynxMethod
    fun hideToast() {
        mLynxJsBridgeImpl.hideToast()
    }

    @LynxMethod
    fun measureTextSize(text: String, cssObj: ReadableMap?, promise: Promise?) {
        try {
            // A null cssObj becomes an empty JSONObject. The measurement result comes back through
            // the promise.
            val css = readableMapToJson(cssObj)
            mLynxJsBridgeImpl.measureTextSize(text, css, promise)
        } catch (e: Exception) {
            promise?.reject(e.message, e.printStackTrace().toString())
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun openDetail() {
        try {
            LorveTraAsyncController.runOnUIThread(LogReportTask(mLynxJsBridgeImpl, null, null))
        } catch (e: Throwable) {
            // failures are ignored
        }
    }

    @LynxMethod
    fun openDetailV2(map: ReadableMap) {
        try {
            val refer = map.getString("refer")
            // A missing or null ad_extra_data value reaches readableMapToJson as null and becomes
            // an empty JSONObject.
            val adExtraData = readableMapToJson(map.getMap("ad_extra_data"))
            mLynxJsBridgeImpl.openDetailV2(refer, adExtraData)
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun openDownloadPanel(map: ReadableMap) {
        try {
            val title = map.getString("title")
            val type = map.getString("type")
            mLynxJsBridgeImpl.openDownloadPanel(title, type)
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun openForm(map: ReadableMap) {
        val url = map.getString("url")
        // height and width default to 0 and use_size_validate defaults to true when the keys are
        // absent.
        val height = map.getInt("height", 0)
        val width = map.getInt("width", 0)
        val useSizeValidate = map.getBoolean("use_size_validate", true)
        LorveTraAsyncController.runOnUIThread(object : Runnable {
            override fun run() {
                try {
                    // The ConfigTask is posted again from inside the first UI-thread runnable, so
                    // it runs one UI-loop turn later.
                    LorveTraAsyncController.runOnUIThread(ConfigTask(mLynxJsBridgeImpl, url, height, width, useSizeValidate))
                } catch (e: Exception) {
                    LoggerHelper.getLogger().e(TAG, e.message, e)
                }
            }
        })
    }

    @LynxMethod
    fun openLink(map: ReadableMap) {
        try {
            val webUrl = map.getString("web_url")
            val openUrl = map.getString("open_url")
            val microAppUrl = map.getString("micro_app_url")
            val webTitle = map.getString("web_title")
            // open_url_list is a JSON array encoded as a string. If it is null, the !! throws, and
            // the catch logs the error so openLink is never reached.
            val openUrlList = map.getString("open_url_list", null)
            val array = JSONArray(openUrlList!!)
            val list = ArrayList<String>()
            for (i in 0 until array.length()) {
                // Each element must be a String, or the cast throws and the whole call is
                // abandoned with only a log entry.
                list.add(array.opt(i) as String)
            }
            mLynxJsBridgeImpl.openLink(webUrl, list, openUrl, microAppUrl, webTitle)
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun openScheme(map: ReadableMap) {
        try {
            val scheme = map.getString("scheme")
            val packageName = map.getString("package_name")
            // PairTask carries the scheme and package name to the dispatcher on the UI thread.
            LorveTraAsyncController.runOnUIThread(PairTask(mLynxJsBridgeImpl, scheme, packageName))
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun openWebURL(map: ReadableMap) {
        try {
            val url = map.getString("url")
            val webTitle = map.getString("web_title")
            mLynxJsBridgeImpl.openWebUrl(url, webTitle)
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    /**
     * This has the same body as openWebURL, so JS code can call either spelling.
     */
    @LynxMethod
    fun openWeburl(map: ReadableMap) {
        try {
            val url = map.getString("url")
            val webTitle = map.getString("web_title")
            mLynxJsBridgeImpl.openWebUrl(url, webTitle)
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun remove() {
        LorveTraAsyncController.runOnUIThread(object : Runnable {
            override fun run() {
                try {
                    mLynxJsBridgeImpl.remove()
                } catch (e: Exception) {
                    LoggerHelper.getLogger().e(TAG, e.message, e)
                }
            }
        })
    }

    @LynxMethod
    fun replay() {
        try {
            mLynxJsBridgeImpl.replay()
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun share() {
        LorveTraAsyncController.runOnUIThread(object : Runnable {
            override fun run() {
                try {
                    mLynxJsBridgeImpl.share()
                } catch (e: Exception) {
                    LoggerHelper.getLogger().e(TAG, e.message, e)
                }
            }
        })
    }

    @LynxMethod
    fun showToast(map: ReadableMap) {
        val message = map.getString("message")
        // A null or empty message is ignored and no toast is shown.
        if (!TextUtils.isEmpty(message)) {
            mLynxJsBridgeImpl.showToast(message)
        }
    }

    @LynxMethod
    fun subscribe(map: ReadableMap) {
        // The whole argument map becomes one JSONObject for the dispatcher. unsubscribe converts
        // its argument the same way.
        mLynxJsBridgeImpl.subscribe(readableMapToJson(map))
    }

    @LynxMethod
    fun track(array: ReadableArray) {
        try {
            // Only the first map in the array is tracked, and an empty array does nothing.
            if (array.size() > 0) {
                mLynxJsBridgeImpl.track(readableMapToJson(array.getMap(0)))
            }
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun trackv3(array: ReadableArray) {
        try {
            if (array.size() > 0) {
                // The event name and the params map are both taken from the first element. A null
                // params map becomes an empty JSONObject.
                val map = array.getMap(0)
                val event = map.getString("event")
                val params = map.getMap("params")
                mLynxJsBridgeImpl.trackV3(event, readableMapToJson(params))
            }
        } catch (e: Exception) {
            LoggerHelper.getLogger().e(TAG, e.message, e)
        }
    }

    @LynxMethod
    fun unsubscribe(map: ReadableMap) {
        mLynxJsBridgeImpl.unsubscribe(readableMapToJson(map))
    }

}
