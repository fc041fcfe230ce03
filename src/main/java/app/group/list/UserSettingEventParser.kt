/*
 * Decodes raw response bytes into a ReportBusinessEventResponse for the user-setting reports sent
 * by reportUserSetting.
 */
package app.group.list

import com.android.community.supreme.generated.CommonApi

object UserSettingEventParser : (ByteArray) -> CommonApi.ReportBusinessEventResponse {
    override fun invoke(data: ByteArray): CommonApi.ReportBusinessEventResponse {
        return CommonApi.ReportBusinessEventResponse.parseFrom(data)
    }
}
