/*
 * A response parser that returns the raw bytes unchanged.
 */
package app.feed.refresh.prefetch

class IdentityBytesParser : (ByteArray) -> ByteArray {
    override fun invoke(data: ByteArray): ByteArray = data

    companion object {
        val parser = IdentityBytesParser()
    }
}
