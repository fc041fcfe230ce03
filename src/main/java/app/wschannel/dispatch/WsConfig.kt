package app.wschannel.dispatch

/** Settings of one websocket channel: where it connects and how often it retries. */
class WsConfig {
    @JvmField
    var urls: MutableList<String> = ArrayList()

    @JvmField
    var retryIntervalMs: Long = 5_000L
}
