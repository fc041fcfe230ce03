/*
 * Parses raw bytes from the interested-topics endpoint into a GetInterestedTopicsResponse message.
 */
package app.syletor.topic.ui

import com.android.community.supreme.generated.CommonApi.GetInterestedTopicsResponse

object TopicsResponseParser : (ByteArray) -> GetInterestedTopicsResponse {
    override fun invoke(data: ByteArray): GetInterestedTopicsResponse {
        return GetInterestedTopicsResponse.parseFrom(data)
    }
}
