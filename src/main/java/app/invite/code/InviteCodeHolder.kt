/*
 * Gives read and write access by position to the codes in an InviteCodeBean. It uses parsedList
 * whenever that list has entries and falls back to originList otherwise. Both methods pick the
 * list the same way.
 */
package app.invite.code

import com.android.community.supreme.generated.Invitation

open class InviteCodeHolder {
    /**
     * Starts with both lists empty and quota 0, so getCode and updateCode throw until a filled
     * bean is assigned.
     */
    var inviteCodeBean: InviteCodeBean = InviteCodeBean(arrayListOf(), arrayListOf(), 0)

    fun getCode(position: Int): Invitation.InvitationCode {
        return if (inviteCodeBean.parsedList.isEmpty()) {
            inviteCodeBean.originList[position]
        } else {
            inviteCodeBean.parsedList[position]
        }
    }

    fun updateCode(position: Int, updatedInviteCode: Invitation.InvitationCode){
        if( inviteCodeBean.parsedList.isEmpty()){
            inviteCodeBean.originList[position] = updatedInviteCode
        } else {
            inviteCodeBean.parsedList[position] = updatedInviteCode
        }
    }
}
