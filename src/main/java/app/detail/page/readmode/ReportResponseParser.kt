/*
 * Decodes the raw bytes of a business-event report response into its generated response message,
 * for use by the request layer.
 */
package app.detail.page.readmode

import com.android.community.supreme.generated.CommonApi

internal object ReportResponseParser : Function1<ByteArray, CommonApi.ReportBusinessEventResponse> {
    override fun invoke(data: ByteArray): CommonApi.ReportBusinessEventResponse {
        val response = CommonApi.ReportBusinessEventResponse.parseFrom(data)
        return response
    }
}
