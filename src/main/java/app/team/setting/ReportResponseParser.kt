/*
 * Parses raw response bytes into a ReportBusinessEventResponse; GroupSettingRepository passes it
 * as the request's rspCreator.
 */
package app.team.setting

import com.android.community.supreme.generated.CommonApi

object ReportResponseParser : (ByteArray) -> CommonApi.ReportBusinessEventResponse {
  override fun invoke(data: ByteArray): CommonApi.ReportBusinessEventResponse =
    CommonApi.ReportBusinessEventResponse.parseFrom(data)
}
