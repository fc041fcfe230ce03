package app.wschannel.dispatch

import android.os.Message

/** Receives what a channel hands on: each incoming message, and each change of connection state. */
open class WsDispatchCallbacks {
    @JvmField
    var connected: Boolean = false

    open fun onMessage(msg: Message) {}

    open fun onConnectionChanged(connected: Boolean) {
        this.connected = connected
    }
}
