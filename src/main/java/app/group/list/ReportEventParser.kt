/*
 * Decodes raw response bytes into a ReportBusinessEventResponse for the group-view events sent by
 * reportGroupView.
 */
package app.group.list

import com.android.community.supreme.generated.CommonApi

object ReportEventParser : (ByteArray) -> CommonApi.ReportBusinessEventResponse {
    override fun invoke(data: ByteArray): CommonApi.ReportBusinessEventResponse {
        return CommonApi.ReportBusinessEventResponse.parseFrom(data)
    }
}
