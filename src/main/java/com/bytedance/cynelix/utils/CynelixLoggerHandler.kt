package com.bytedance.cynelix.utils

import com.bytedance.common.utility.Logger

/**
 * Log sink of the strategy engine; every line goes to the common Logger.
 */
object CynelixLoggerHandler {
    fun d(tag: String?, msg: String?) = Logger.d(tag, msg)

    fun i(tag: String?, msg: String?) = Logger.i(tag, msg)

    fun w(tag: String?, msg: String?) = Logger.w(tag, msg)

    fun e(tag: String?, msg: String?, t: Throwable? = null) = Logger.e(tag, msg, t)
}
