/*
 * Turns raw bytes from the recommend endpoint into a GetRecommendSourceAndRuleResponse message for
 * SupremeRequest.
 */
package app.syletor.topic.ui

import com.android.community.supreme.generated.CommonApi.GetRecommendSourceAndRuleResponse

object RecommendResponseParser :
    (ByteArray) -> GetRecommendSourceAndRuleResponse {
    override fun invoke(data: ByteArray): GetRecommendSourceAndRuleResponse {
        return GetRecommendSourceAndRuleResponse.parseFrom(data)
    }
}
