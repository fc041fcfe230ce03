package app.common.crash.dispatch

import android.os.HandlerThread

/** The one [MessageHandler], on its own thread, started when first asked for. */
object MessageHandlerHolder {
    private val handler by lazy { MessageHandler(HandlerThread("crash_upload").apply { start() }) }

    @JvmStatic
    fun get(): MessageHandler = handler
}
