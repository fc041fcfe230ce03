/*
 * Manages one OkHttp WebSocket built from a ConnectionConfig, while LongConnectionListener writes
 * its state, current socket and heartbeat timer back into these public fields. connect() cancels
 * every call on the client's dispatcher before opening a new socket. scheduleReconnect() retries
 * after a fixed delay unless the socket has reopened in the meantime.
 */
package belvorix.preview

import android.util.Log
import app.belvorix.socket.WsChannelState
import app.belvorix.ui.MessageHandler
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

class LongConnection(config: ConnectionConfig) {
    // 心跳间隔，默认是 20s
    var pingInterval = 20 * 1000L

    var state = WsChannelState.NONE
    var request: Request?
    var messageListener: MessageHandler? = null
    private var client: OkHttpClient?
    var webSocket: WebSocket? = null
    var pingTimer: Timer? = null
    var pingTask: TimerTask? = null
    private var autoReconnect = true
    private var reconnectTimer: Timer? = null


    init {
        client = OkHttpClient.Builder()
            .pingInterval(config.pingInterval, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(config.retryOnFailure)
            .build()
        autoReconnect = config.autoReconnect
        request = Request.Builder().url(config.url).build()
        messageListener = config.listener
        // Overwrites the 20 s default; the same value sets OkHttp's own ping interval above and
        // the period of the listener's heartbeat timer.
        pingInterval = config.pingInterval
    }

    private val socketListener = LongConnectionListener(this)

    fun connect() {
        if (request == null) {
            Log.d(TAG, "request is null when start long connection")
            return
        }
        // Clears any queued or running call on this client, so an attempt from an earlier
        // connect() does not also complete beside the new one.
        client?.dispatcher()?.cancelAll()
        client?.newWebSocket(request!!, socketListener)
    }

    fun scheduleReconnect() {
        if (!autoReconnect) return
        // Each call replaces the pending timer, so repeated close or failure callbacks leave a
        // single reconnect waiting.
        reconnectTimer?.cancel()
        reconnectTimer = Timer()
        Log.d(TAG, "Unexpectedly disconnected, wait for 5s to reconnect")
        reconnectTimer?.schedule(object : TimerTask() {
            override fun run() {
                Log.d(TAG, "Reconnecting...")
                // Skips the attempt if a socket opened during the wait, e.g. after an earlier
                // reconnect succeeded.
                if (state != WsChannelState.ON_OPEN) {
                    connect()
                }
            }
        }, RECONNECT_INTERVAL)
    }

    /**
     * Timer task that passes the socket captured at construction to the callback on every run;
     * with a null callback a run does nothing.
     */
    class HeartbeatTask(
        private val callback: ((WebSocket?) -> Unit)?,
        private val webSocket: WebSocket?
    ) : TimerTask() {
        override fun run() {
            callback?.invoke(webSocket)
        }
    }

    /**
     * Settings read once by LongConnection's init block; changing them later does not affect an
     * existing connection.
     */
    class ConnectionConfig(val url: String) {
        var listener: MessageHandler? = null
        var autoReconnect = true
        var pingInterval = 20 * 1000L
        var reconnectInterval = 2 * 1000L
        var retryOnFailure = true
    }

    companion object {
        private const val TAG = "BelvoRixLongConnection"
        private const val RECONNECT_INTERVAL = 5000L
    }
}
