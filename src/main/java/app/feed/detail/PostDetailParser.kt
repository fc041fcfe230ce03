/*
 * Parses raw response bytes into a post-detail protobuf message; PostRepository passes this object
 * as the parser for its post detail request.
 */
package app.feed.detail

import com.android.community.supreme.generated.CommonApi

internal object PostDetailParser : (ByteArray) -> CommonApi.GetPostDetailResponse {
    override fun invoke(data: ByteArray): CommonApi.GetPostDetailResponse {
        return CommonApi.GetPostDetailResponse.parseFrom(data)
    }
}
