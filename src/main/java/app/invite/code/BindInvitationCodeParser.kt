/*
 * Turns raw response bytes into a BindInvitationCodeResponse using the generated class's parseFrom
 * method.
 */
package app.invite.code

import com.android.community.supreme.generated.CommonApi

object BindInvitationCodeParser : (ByteArray) -> CommonApi.BindInvitationCodeResponse {
    override fun invoke(data: ByteArray): CommonApi.BindInvitationCodeResponse {
        return CommonApi.BindInvitationCodeResponse.parseFrom(data)
    }
}
