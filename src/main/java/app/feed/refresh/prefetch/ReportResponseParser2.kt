/*
 * Turns raw report-response bytes into a parsed ReportBusinessEventResponse for SupremeRequest.
 */
package app.feed.refresh.prefetch

import com.android.community.supreme.generated.CommonApi

object ReportResponseParser2: (ByteArray) -> Any {
    override fun invoke(data: ByteArray): Any {
        return CommonApi.ReportBusinessEventResponse.parseFrom(data)
    }
}
