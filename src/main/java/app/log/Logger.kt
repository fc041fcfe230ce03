package app.log

import android.util.Log

/** App log lines by tag; warnings and errors are always written. */
object Logger {
    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
