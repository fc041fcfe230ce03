/*
 * Wraps protobuf parseFrom as a function object, passed to SupremeRequest as the reply decoder.
 */
package app.bot.lite.preview

import com.android.community.supreme.generated.CommonApi

object ResponseParser : (ByteArray) -> CommonApi.ReportBusinessEventResponse {
    override fun invoke(data: ByteArray): CommonApi.ReportBusinessEventResponse {
        return CommonApi.ReportBusinessEventResponse.parseFrom(data)
    }
}
