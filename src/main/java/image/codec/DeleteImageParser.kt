/*
 * A function object that parses response bytes into DeleteImageResponse; protobuf parseFrom throws
 * on malformed bytes.
 */
package image.codec

import com.android.community.supreme.generated.CommonApi

object DeleteImageParser : (ByteArray) -> CommonApi.DeleteImageResponse {
    override operator fun invoke(data: ByteArray): CommonApi.DeleteImageResponse {
        return CommonApi.DeleteImageResponse.parseFrom(data)
    }
}
