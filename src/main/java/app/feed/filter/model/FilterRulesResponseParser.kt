/*
 * Parses raw reply bytes into a GetFilterRulesResponse and can be passed wherever a (ByteArray)
 * parser function is expected.
 */
package app.feed.filter.model

import com.android.community.supreme.generated.CommonApi

object FilterRulesResponseParser : (ByteArray) -> CommonApi.GetFilterRulesResponse {
    override fun invoke(data: ByteArray): CommonApi.GetFilterRulesResponse {
        return CommonApi.GetFilterRulesResponse.parseFrom(data)
    }
}
