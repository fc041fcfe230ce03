/*
 * Parser that hands back the response bytes unchanged, used by createRequest.
 */
package app.feed.recommend

object RawBytesIdentity : (ByteArray) -> ByteArray {
        override fun invoke(data: ByteArray): ByteArray {
            return data
        }
}
