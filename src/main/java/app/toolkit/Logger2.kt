package app.toolkit

import android.util.Log

/**
 * The app's log front: every call goes to android.util.Log under the given tag while [enabled]
 * is set. The throwable forms append the stack trace.
 */
object Logger2 {
    @JvmStatic
    var enabled = true

    /** A second sink for the lines logged while [enabled]; the start-up sets the app's ALog one. */
    interface Config {
        fun println(priority: Int, tag: String?, msg: String)
    }

    @JvmStatic
    var config: Config? = null

    /** Same as [enabled], under the name the shared utilities read. */
    @JvmStatic val ENABLED: Boolean get() = enabled

    @JvmStatic fun isDebug(): Boolean = enabled
    @JvmStatic fun isDebugEnabled(): Boolean = enabled
    @JvmStatic fun isEnabled(): Boolean = enabled
    @JvmStatic fun isLoggable(): Boolean = enabled

    @JvmStatic fun verbose(tag: String?, msg: String?) { if (enabled) Log.v(tag, msg.orEmpty()) }
    @JvmStatic fun d(tag: String?, msg: String?) { if (enabled) { Log.d(tag, msg.orEmpty()); config?.println(Log.DEBUG, tag, msg.orEmpty()) } }
    @JvmStatic fun d(tag: String?, msg: String?, tr: Throwable?) { if (enabled) { Log.d(tag, msg.orEmpty(), tr); config?.println(Log.DEBUG, tag, msg.orEmpty()) } }
    @JvmStatic fun debug(tag: String?, msg: String?) = d(tag, msg)
    @JvmStatic fun a(tag: String?, msg: String?) = d(tag, msg)
    @JvmStatic fun log(tag: String?, msg: CharSequence?) = d(tag, msg?.toString())
    @JvmStatic fun i(tag: String?, msg: String?) { if (enabled) { Log.i(tag, msg.orEmpty()); config?.println(Log.INFO, tag, msg.orEmpty()) } }
    @JvmStatic fun info(tag: String?, msg: String?) = i(tag, msg)
    @JvmStatic fun notice(tag: String?, msg: String?) = i(tag, msg)
    @JvmStatic @JvmOverloads fun warn(tag: String?, msg: String?, tr: Throwable? = null) { if (enabled) { Log.w(tag, msg.orEmpty(), tr); config?.println(Log.WARN, tag, msg.orEmpty()) } }
    @JvmStatic @JvmOverloads fun e(tag: String?, msg: String?, tr: Throwable? = null) { if (enabled) { Log.e(tag, msg.orEmpty(), tr); config?.println(Log.ERROR, tag, msg.orEmpty()) } }
    @JvmStatic @JvmOverloads fun error(tag: String?, msg: String?, tr: Throwable? = null) = e(tag, msg, tr)

    @JvmStatic fun logError(tag: String?, msg: String?) = e(tag, msg)

    /** The one-argument forms log under the tag "Logger2". */
    @JvmStatic fun d(msg: String?) = d(TAG, msg)
    @JvmStatic fun log(msg: CharSequence?) = log(TAG, msg)
    @JvmStatic fun reportError(tr: Throwable?) = e(TAG, tr?.message, tr)

    private const val TAG = "Logger2"

    /** A failed assertion: always logged, whatever [enabled] says. */
    @JvmStatic fun logFailure(tag: String?, msg: String?) { Log.e(tag, msg.orEmpty()) }
}
