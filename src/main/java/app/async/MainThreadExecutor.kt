/*
 * Runs blocks on the main thread, either at once or by posting them to a main-looper Handler.
 */
package app.async

import android.os.Handler
import android.os.Looper

object MainThreadExecutor : Marker {
    val handler = Handler(Looper.getMainLooper())

    fun runDelayed(delayMillis: Long, block: () -> Unit) {
        // With a delay of zero or less on the main thread, the block runs before this call
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper() && delayMillis <= 0L) {
            block.invoke()
        } else {
            handler.postDelayed(MainTask(block), delayMillis)
        }
    }
}
