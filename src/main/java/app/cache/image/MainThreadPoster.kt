/*
 * Runs work on the main thread through one Handler bound to the main Looper. Each lambda is
 * wrapped in a new Function0Runnable before posting. The alias properties and functions below only
 * return this object or forward to post and postFunctionDelayed.
 */
package app.cache.image

import android.os.Handler
import android.os.Looper

object MainThreadPoster : Executor2 {
    private val handler = Handler(Looper.getMainLooper())
    override fun post(action: () -> Unit) {
        handler.post(Function0Runnable(action))
    }
    fun postAtFrontOfQueue(action: () -> Unit) {
        handler.postAtFrontOfQueue(Function0Runnable(action))
    }
    fun postFunctionDelayed(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed(Function0Runnable(action), delayMillis)
    }

    fun postRunnableDelayed(action: Runnable, delayMillis: Long) {
        handler.postDelayed(action, delayMillis)
    }

    fun postFunctionDelayedAlt(action: () -> Unit, delayMillis: Long) {
        handler.postDelayed(Function0Runnable(action), delayMillis)
    }

    /** The names other callers give this poster and its posts. */
    val instance: MainThreadPoster get() = this
    val mainPoster: MainThreadPoster get() = this
    val appContext: MainThreadPoster get() = this
    fun postFunction(action: () -> Unit) = post(action)
    fun runOnMainThread(action: () -> Unit) = post(action)
    fun runOnUiThread(action: () -> Unit) = post(action)
    fun postDelayed(action: () -> Unit, delayMillis: Long) = postFunctionDelayed(delayMillis, action)
    /**
     * The two postDelayed overloads differ only in argument order.
     */
    fun postDelayed(delayMillis: Long, action: () -> Unit) = postFunctionDelayed(delayMillis, action)

    /**
     * Only a Runnable the caller holds, such as one passed to postRunnableDelayed, can be removed
     * here, because lambda posts use wrappers the caller never sees.
     */
    fun removeCallbacks(runnable: Runnable){
        handler.removeCallbacks(runnable)
    }

}
