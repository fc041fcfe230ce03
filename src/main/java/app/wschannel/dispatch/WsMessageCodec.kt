package app.wschannel.dispatch

/** Frames of the main channel: the payload bytes as they are (the channel carries raw frames). */
class WsMessageCodec {
    fun encode(payload: ByteArray): ByteArray = payload

    fun decode(frame: ByteArray): ByteArray = frame
}
