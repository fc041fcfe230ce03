/*
 * Decodes response bytes into a ReportBusinessEventResponse protobuf; a single companion instance
 * is shared by ReportRequestFactory.
 */
package app.feed.refresh.prefetch

import com.android.community.supreme.generated.CommonApi

class ReportResponseParser : (ByteArray) -> CommonApi.ReportBusinessEventResponse {
    override fun invoke(data: ByteArray): CommonApi.ReportBusinessEventResponse {
        return CommonApi.ReportBusinessEventResponse.parseFrom(data)
    }

    companion object {
        val parser = ReportResponseParser()
    }
}
