/*
 * Serializable bundle of invitation codes: a parsed list, the original list and a quota count.
 */
package app.invite.code

import com.android.community.supreme.generated.Invitation
import java.io.Serializable

data class InviteCodeBean(
    val parsedList: ArrayList<Invitation.InvitationCode>,
    val originList: ArrayList<Invitation.InvitationCode>,
    val quota: Int
) : Serializable
