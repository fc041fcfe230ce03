/*
 * Parses raw response bytes into a ReportBusinessEventResponse with the generated parseFrom, for
 * the report request.
 */
package app.reader.state

import com.android.community.supreme.generated.CommonApi

class ReportResponseParser : (ByteArray) -> CommonApi.ReportBusinessEventResponse {
    override fun invoke(data: ByteArray): CommonApi.ReportBusinessEventResponse {
        return CommonApi.ReportBusinessEventResponse.parseFrom(data)
    }
}
