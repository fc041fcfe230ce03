package app.common.crash.dispatch

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

/** The crash upload thread: messages sent here run their callbacks on it. */
class MessageHandler(thread: HandlerThread) {
    @JvmField
    val handler: Handler = Handler(thread.looper)

    fun sendDelayed(msg: Message, delayMs: Long): Boolean = handler.sendMessageDelayed(msg, delayMs)
}
