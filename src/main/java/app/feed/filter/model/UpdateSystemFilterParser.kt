/*
 * Parses raw reply bytes into an UpdateSystemFilterResponse and can be used as a (ByteArray)
 * parser function.
 */
package app.feed.filter.model

import com.android.community.supreme.generated.CommonApi

object UpdateSystemFilterParser : (ByteArray) -> CommonApi.UpdateSystemFilterResponse {
    override fun invoke(data: ByteArray): CommonApi.UpdateSystemFilterResponse {
        return CommonApi.UpdateSystemFilterResponse.parseFrom(data)
    }
}
