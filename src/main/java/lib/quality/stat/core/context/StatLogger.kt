package lib.quality.stat.core.context

import android.util.Log
import lib.quality.stat.core.ReportManager

/** The stat sdk's log; debug and info lines only in debug mode. */
object StatLogger {
    private const val TAG = "UserStat"

    fun d(msg: String) { if (ReportManager.debug) Log.d(TAG, msg) }

    fun i(msg: String) { if (ReportManager.debug) Log.i(TAG, msg) }

    fun w(msg: String) { Log.w(TAG, msg) }

    fun e(msg: String) { Log.e(TAG, msg) }
}
