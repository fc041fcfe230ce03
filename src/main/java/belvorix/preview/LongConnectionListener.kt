/*
 * Relays OkHttp WebSocket callbacks into the owning LongConnection: every callback stores the
 * socket it was given, and text and binary messages go on to the connection's MessageHandler. On
 * open it records ON_OPEN and restarts the heartbeat timer. On closing, closed or failure it
 * records that state and asks for a reconnect, and closed and failure also stop the heartbeat.
 */
package belvorix.preview

import android.util.Log
import app.belvorix.socket.WsChannelState
import java.util.Timer
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class LongConnectionListener(private val connection: LongConnection) :
    WebSocketListener() {

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        // connection.webSocket is refreshed from every callback, not only from onOpen.
        connection.webSocket = webSocket
        Log.d(TAG, "onMessage, msg: $text")
        connection.messageListener?.onMessage(webSocket, text)
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        connection.webSocket = webSocket
        Log.d(TAG, "onMessage, bytes: $bytes")
        connection.messageListener?.onMessage(webSocket, bytes)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        connection.state = WsChannelState.ON_OPEN
        connection.webSocket = webSocket
        // Cancels any timer left from an earlier open before replacing it, so only one heartbeat
        // timer runs per connection.
        connection.pingTimer?.cancel()
        connection.pingTask?.cancel()
        connection.pingTimer = Timer()
        // The task has no callback, so each run invokes nothing; the timer still fires at once and
        // then every pingInterval ms, e.g. every 20000 ms by default.
        val task = LongConnection.HeartbeatTask(null, connection.webSocket)
        connection.pingTask = task
        connection.pingTimer?.schedule(
            task,
            0 /* delay */,
            connection.pingInterval
        )
        Log.d(TAG, "onOpen, responseCode:${response.code()}")
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        // onClosing may be followed by onClosed, each calling scheduleReconnect; the second call
        // cancels the first timer and restarts the 5 s wait.
        connection.state = WsChannelState.ON_CLOSING
        connection.webSocket = webSocket
        Log.d(TAG, "onClosing, code:$code, reason:$reason")
        connection.scheduleReconnect()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        connection.state = WsChannelState.ON_CLOSED
        // Stops the heartbeat, since this socket will carry no more traffic.
        connection.pingTimer?.cancel()
        connection.pingTask?.cancel()
        connection.webSocket = webSocket
        Log.d(TAG, "onClosed, code:$code, reason:$reason")
        connection.scheduleReconnect()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        // A failure ends this socket; the reconnect scheduled below still skips its attempt if the
        // state is ON_OPEN by the time the timer fires.
        connection.state = WsChannelState.ON_FAILURE
        connection.pingTimer?.cancel()
        connection.pingTask?.cancel()
        connection.webSocket = webSocket
        Log.d(TAG, "onFailure, response: $response", t)
        t.printStackTrace()
        connection.scheduleReconnect()
    }

    companion object {
        private const val TAG = "BelvoRixLongConnection"
    }
}
