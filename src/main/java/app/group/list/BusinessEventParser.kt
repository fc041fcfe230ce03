/*
 * Decodes raw response bytes into a GetBusinessEventResponse as a function object, used as the
 * parser for getBusinessEvent.
 */
package app.group.list

import com.android.community.supreme.generated.CommonApi

object BusinessEventParser : (ByteArray) -> CommonApi.GetBusinessEventResponse {
    override fun invoke(data: ByteArray): CommonApi.GetBusinessEventResponse {
        return CommonApi.GetBusinessEventResponse.parseFrom(data)
    }
}
