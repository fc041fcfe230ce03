/*
 * Wraps ALog in static logging calls that a global force-close flag can silence and that are
 * queued in PendingLogRegistry while ALog is not initialized. The plain-text, thread, intent,
 * throwable, stack-trace and bundle(level, tag, Bundle) calls go first through interceptLogCall
 * and then to ALog. The holder, raw JSONObject and warning-Bundle overloads go straight to ALog.
 * isLoggable finds its threshold lazily and keeps it in sLoggableLevel, which changeLevel can
 * override. JsonHolder and BundleHolder let callers build a payload before handing it to json, w
 * or bundle.
 */
package com.bytedance.article.common.monitor

import android.content.Intent
import android.os.Bundle
import android.util.Log
import log.core.pending.PendingLogItem
import app.log.convert.LogConverter
import com.ss.android.agilelogger.ALog
import tlog.cache.PendingLogRegistry
import tlog.cache.TLogCache
import org.json.JSONObject

/**
 * 负责TLog代理类
 */
object TLog {
    const val MODEL_LOG_PREFIX = "TLog:"
    private const val TAG = MODEL_LOG_PREFIX + "TLog"

    /**
     * -1 means not yet set: isLoggable fills it from ALog's configured level once ALog is
     * initialized, and changeLevel overwrites it whether or not ALog is initialized.
     */
    private var sLoggableLevel = -1
    /**
     * Only this wrapper checks it: when true, each logging method here returns at once and
     * isLoggable returns false.
     */
    private var sForceClose = false

    /**
     * Runs on first use of TLog, so the registry is attached to ALog before any logging call made
     * through this object.
     */
    init {
        ALog.setILogCacheCallback(PendingLogRegistry.instance)
    }

    @JvmStatic
    fun changeLevel(level: Int) {
        if (ALog.isInitSuccess()) {
            i(TAG, "[changeLevel] change Alog level to $level , sLoggableLevel :$sLoggableLevel -> $level")
            ALog.changeLevel(level)
        } else {
            w(TAG, "[changeLevel] Alog is not init success ,do nothing!")
        }
        // Stored even if ALog was not initialized, so later isLoggable calls compare against this
        // level instead of reading ALog's config.
        sLoggableLevel = level
    }


    /**
     * 设置是否强制关闭TLog、日志调用
     */
    @JvmStatic
    fun setForceClose(forceClose: Boolean) {
        sForceClose = forceClose
    }


    /**
     * 设置是否开启Debug模式。
     *
     * @param toastDebug true: 开启Debug模式
     */
    @JvmStatic
    fun setDebugMode(toastDebug: Boolean) {
        i(TAG, "[setDebugMode] logcat output = $toastDebug")
        ALog.setDebug(toastDebug)
    }

    @JvmStatic
    fun debug(): Boolean {
        // With no level stored and ALog not initialized, the INFO fallback makes this false, since
        // DEBUG (3) is below INFO (4).
        return isLoggable(Log.DEBUG)
    }

    @JvmStatic
    fun isLoggable(level: Int): Boolean {
        if (sForceClose) return false
        if (sLoggableLevel != -1) {
            // Lower levels are more verbose: with WARN (5) stored, isLoggable(Log.ERROR = 6) is
            // true and isLoggable(Log.INFO = 4) is false.
            return sLoggableLevel <= level
        }
        return if (ALog.isInitSuccess()) {
            // Stored so that later calls take the branch above instead of reading the config and
            // writing this warning again.
            sLoggableLevel = ALog.sConfig.level
            w(TAG, "[isLoggable] init sLoggableLevel by alog config:$sLoggableLevel")
            sLoggableLevel <= level
        } else {
            // Before ALog is initialized and with no level set, INFO and above pass; nothing is
            // stored, so this check runs again on every call.
            Log.INFO <= level
        }

    }

    @JvmStatic
    fun setBlockTagSet(set: Set<String>?) {
        if (ALog.isInitSuccess()) {
            i(TAG, "[setBlockTagSet] set Alog blackTagSet = $set")
            ALog.setBlockTagSet(set)
        } else {
            w(TAG, "[setBlockTagSet] Alog is not init !")
        }
    }


    @JvmStatic
    fun v(tag: String?, msg: String?) {
        if (sForceClose) return
        // Queues the entry in PendingLogRegistry only while ALog is not initialized; the same call
        // still goes on to ALog afterwards.
        interceptLogCall(Log.VERBOSE, tag, msg, null)
        ALog.v(tag, msg)
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (sForceClose) return
        interceptLogCall(Log.DEBUG, tag, msg, null)
        ALog.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (sForceClose) return
        interceptLogCall(Log.INFO, tag, msg, null)
        ALog.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        if (sForceClose) return
        interceptLogCall(Log.WARN, tag, msg, null)
        ALog.w(tag, msg)

    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        if (sForceClose) return
        interceptLogCall(Log.ERROR, tag, msg, null)
        ALog.e(tag, msg)

    }


    @JvmStatic
    fun println(level: Int, tag: String?, msg: String?) {
        if (sForceClose) return
        interceptLogCall(level, tag, msg, null)
        ALog.println(level, tag, msg, LogConverter.FormatKind.MSG)
    }

    @JvmStatic
    fun bundle(): BundleHolder {
        return BundleHolder()
    }

    @JvmStatic
    fun json(): JsonHolder {
        return JsonHolder()
    }

    class JsonHolder @JvmOverloads constructor(
            jsonObject: JSONObject? = null) {

        @JvmField
        val json: JSONObject = jsonObject ?: (JSONObject())

    }

    class BundleHolder {
        @JvmField
        var bundle = Bundle()

    }

    @JvmStatic
    fun json(jsonObject: JSONObject?): JsonHolder {
        return JsonHolder(jsonObject)
    }

    @JvmStatic
    fun bundle(level: Int, tag: String?, holder: BundleHolder?) {
        if (sForceClose) return
        if (holder == null) return
        try {
            // There is no interceptLogCall here, so nothing is queued before ALog is initialized;
            // any exception from ALog is swallowed.
            ALog.bundle(level, tag, holder.bundle)
        } catch (e: Exception) {
            return
        }

    }

    @JvmStatic
    fun bundle(level: Int, tag: String?, bundle: Bundle?) {
        if (sForceClose) return
        // The Bundle is passed as payload, but interceptLogCall stores any non-Throwable payload
        // as the message string, so a queued entry keeps only the empty text.
        interceptLogCall(level, tag, "", bundle)
        ALog.bundle(level, tag, bundle)
    }

    @JvmStatic
    fun w(tag: String?, holder: BundleHolder?) {
        if (sForceClose) return
        if (holder == null) {
            return
        }
        // Unlike bundle(level, tag, holder), this call has no try block, so an exception from ALog
        // reaches the caller.
        ALog.bundle(Log.WARN, tag, holder.bundle)
    }


    @JvmStatic
    fun w(tag: String?, bundle: Bundle?) {
        if (sForceClose) return
        ALog.bundle(Log.WARN, tag, bundle)
    }

    @JvmStatic
    fun w(tag: String?, jsonObject: JSONObject?) {
        if (sForceClose) return
        if (jsonObject == null) return
        try {
            ALog.json(Log.WARN, tag, jsonObject.toString())
        } catch (e: Exception) {
            return
        }

    }

    @JvmStatic
    fun w(tag: String?, holder: JsonHolder?) {
        if (sForceClose) return
        if (holder == null) return
        var logDebug: String? = null
        try {
            // If toString throws, logDebug stays null and null is still handed to ALog.json.
            logDebug = holder.json.toString()
        } catch (e: Exception) {
        }

        try {
            ALog.json(Log.WARN, tag, logDebug)
        } catch (e: Exception) {
            return
        }
    }


    @JvmStatic
    fun json(level: Int, tag: String?, holder: JsonHolder?) {
        if (sForceClose) return
        if (holder == null) {
            return
        }
        var logDebug: String? = null
        try {
            logDebug = holder.json.toString()
        } catch (e: Exception) {

        }

        try {
            ALog.json(level, tag, logDebug)
        } catch (e: Exception) {
            return
        }
    }

    @JvmStatic
    fun json(level: Int, tag: String?, msg: String?) {
        if (sForceClose) return
        interceptLogCall(level, tag, msg, null)

        ALog.json(level, tag, msg)
    }

    @JvmStatic
    fun header(level: Int, tag: String?, msg: String?) {
        if (sForceClose) return
        interceptLogCall(level, tag, msg, null)
        ALog.header(level, tag, msg)

    }


    @JvmStatic
    fun thread(level: Int, tag: String?, thread: Thread?) {
        if (sForceClose) return
        // As with the Bundle call, a queued entry keeps only the empty message, not the Thread.
        interceptLogCall(level, tag, "", thread)
        ALog.thread(level, tag, thread)
    }


    @JvmStatic
    fun throwable(level: Int, tag: String?, tr: Throwable?) {
        if (sForceClose) return
        // A Throwable is queued with the object itself and the STACKTRACE_STR format kind.
        interceptLogCall(level, tag, "", tr)
        ALog.throwable(level, tag, tr)
    }

    @JvmStatic
    fun statcktrace(level: Int, tag: String?, element: Array<StackTraceElement?>?) {
        if (sForceClose) return
        interceptLogCall(level, tag, "", element)
        ALog.statcktrace(level, tag, element)
    }


    @JvmStatic
    fun intent(level: Int, tag: String?, intent: Intent?) {
        if (sForceClose) return
        interceptLogCall(level, tag, "", intent)
        ALog.intent(level, tag, intent)
    }


    @JvmStatic
    fun e(tag: String?, tr: Throwable?) {
        if (sForceClose) return
        interceptLogCall(Log.ERROR, tag, "", tr)

        ALog.e(tag, tr)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, tr: Throwable?) {
        if (sForceClose) return
        interceptLogCall(Log.ERROR, tag, msg, tr)
        ALog.e(tag, msg, tr)
    }

    @JvmStatic
    fun w(tag: String?, tr: Throwable?) {
        if (sForceClose) return
        interceptLogCall(Log.WARN, tag, "", tr)
        ALog.w(tag, tr)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?, tr: Throwable?) {
        if (sForceClose) return
        interceptLogCall(Log.WARN, tag, msg, tr)
        ALog.w(tag, msg, tr)
    }

    @JvmStatic
    fun interceptLogCall(level: Int, tag: String?, msg: String?, payload: Any?) {
        PendingLogRegistry.instance.also {
            // ALog 未初始化时先缓存日志
            if (!ALog.isInitSuccess()) {
                // A Throwable keeps the object as payload, with the STACKTRACE_STR kind and the
                // message copied into text; any other payload, such as a Thread, Intent or Bundle,
                // is replaced by the message string.
                if (payload is Throwable) {
                    // The safe call means that if the registry has no list, the entry is dropped
                    // without error.
                    PendingLogRegistry.pendingItems?.add(PendingLogItem().apply {
                        this.level = level
                        // Before ALog is initialized, a null tag is cached as an empty
                        // string.
                        this.tag = tag ?: ""
                        this.message = msg ?: ""

                        this.formatKind = LogConverter.FormatKind.STACKTRACE_STR
                        this.payload = payload
                        this.text = msg ?: ""
                    })
                } else {
                    PendingLogRegistry.pendingItems?.add(PendingLogItem().apply {
                        this.level = level
                        this.tag = tag ?: ""
                        this.message = msg ?: ""
                        this.formatKind = LogConverter.FormatKind.MSG
                        // For example, thread(Log.INFO, tag, t) queues level 4, message "" and
                        // payload "".
                        this.payload = msg ?: ""
                    })
                }
            }
        }
        TLogCache.levelCache
    }


}
