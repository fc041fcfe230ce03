package app.log

import android.util.Log

/**
 * App log with a tag; debug and info lines are written only while enabled.
 */
object Logger2 {
    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun log(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
