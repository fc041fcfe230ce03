package app.wschannel.dispatch

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * One websocket channel: its work thread's looper, the store of its apps (or its codec), its
 * config and holder, and the callbacks that get what arrives. Messages go through [handler] on
 * the work thread.
 */
class WsChannel(
    @JvmField val context: Context?,
    looper: Looper,
    @JvmField val store: Any,
    @JvmField val config: WsConfig,
    @JvmField val holder: WsConfigHolder,
    @JvmField val callbacks: WsDispatchCallbacks
) {
    @JvmField
    val handler: Handler = Handler(looper) { msg -> callbacks.onMessage(msg); true }

    fun send(what: Int, obj: Any?) {
        handler.sendMessage(Message.obtain(handler, what, obj))
    }
}
