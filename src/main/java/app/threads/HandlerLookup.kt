/*
 * Supplies the lazy initializer for HandlerHolder by returning PlatformHandlerThread's background
 * handler.
 */
package app.threads

import android.os.Handler
import com.bytedance.platform.godzilla.thread.PlatformHandlerThread

internal object HandlerLookup : () -> Handler {

    override fun invoke(): Handler {
        return PlatformHandlerThread.getBackgroundHandler()
    }
}
