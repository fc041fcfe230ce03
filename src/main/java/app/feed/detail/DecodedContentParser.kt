/*
 * Parses raw response bytes into a decoded-content protobuf message; PostRepository passes this
 * object as the parser for its decoded-content request.
 */
package app.feed.detail

import com.android.community.supreme.generated.CommonApi

internal object DecodedContentParser : (ByteArray) -> CommonApi.MGetDecodedContentResponse {
    override fun invoke(data: ByteArray): CommonApi.MGetDecodedContentResponse {
        return CommonApi.MGetDecodedContentResponse.parseFrom(data)
    }
}
