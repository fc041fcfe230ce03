/*
 * Turns raw response bytes into a GetInvitationCodeResponse using the generated class's parseFrom
 * method.
 */
package app.invite.code

import com.android.community.supreme.generated.CommonApi

object GetInvitationCodeParser : (ByteArray) -> CommonApi.GetInvitationCodeResponse {
    override fun invoke(data: ByteArray): CommonApi.GetInvitationCodeResponse {
        return CommonApi.GetInvitationCodeResponse.parseFrom(data)
    }
}
