package app.common.crash

import android.util.Log

/** Log service for the shared code: writes to the Android log. */
class LogServiceImpl {
    fun d(tag: String?, msg: String?) { Log.d(tag, msg.orEmpty()) }
    fun e(tag: String?, msg: String?, tr: Throwable? = null) { Log.e(tag, msg.orEmpty(), tr) }
}
