/*
 * A function object that parses response bytes into UploadImageResponse; protobuf parseFrom throws
 * on malformed bytes.
 */
package image.codec

import com.android.community.supreme.generated.CommonApi

object UploadImageParser : (ByteArray) -> CommonApi.UploadImageResponse {
    override operator fun invoke(data: ByteArray): CommonApi.UploadImageResponse {
        return CommonApi.UploadImageResponse.parseFrom(data)
    }
}
