package app.belvorix.ui

import okhttp3.WebSocket
import okio.ByteString

/**
 * Receives the messages of a preview long connection, text and binary, with the socket that
 * delivered them.
 */
interface MessageHandler {
    fun onMessage(webSocket: WebSocket, text: String)

    fun onMessage(webSocket: WebSocket, bytes: ByteString)
}
