package com.bytedance.smallvideo.api

import android.content.Context
import com.bytedance.news.common.service.manager.IService

/**
 * Log sink of the small-video module; TLogServiceImpl forwards to android.util.Log.
 */
interface ITLogService : IService {
    fun v(tag: String?, msg: String?)
    fun d(tag: String?, msg: String?)
    fun i(tag: String?, msg: String?)
    fun w(tag: String?, msg: String?)
    fun w(tag: String?, tr: Throwable?)
    fun w(tag: String?, msg: String?, tr: Throwable?)
    fun e(tag: String?, msg: String?)
    fun e(tag: String?, tr: Throwable?)
    fun e(tag: String?, msg: String?, tr: Throwable?)
    fun debug(): Boolean
    fun isDebugChannel(context: Context?): Boolean
    fun throwException(exception: Throwable?)
}
