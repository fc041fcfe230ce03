/*
 * Turns raw event-report reply bytes into a ReportBusinessEventResponse with the generated
 * protobuf parser.
 */
package app.notice.data

import com.android.community.supreme.generated.CommonApi

internal object ReportEventParser : Function1<ByteArray, CommonApi.ReportBusinessEventResponse> {

    override fun invoke(data: ByteArray): CommonApi.ReportBusinessEventResponse =
        CommonApi.ReportBusinessEventResponse.parseFrom(data)

}
