/*
 * Checks invite codes locally, sends them to UserService, and reports the outcome to an
 * InviteCallback.
 */
package app.invite.code.view2

import account.login.UserService
import app.group.list.GroupInfo2
import app.result3.ResultCode

class InviteRequestHandler(val callback : InviteCallback) {

    // Rejects codes containing any of i, I, o, O, 0 or 1
    fun isValidInviteCode(inviteCode : String) : Boolean {
        // Scans every character without stopping early. An empty string stays valid because the
        // loop never runs.
        var valid = true
        for (ch in inviteCode.toCharArray()) {
            if (ch == 'i' || ch == 'I' || ch == 'O' || ch == 'o' || ch == '0' || ch == '1') {
                valid = false
            }
        }
        return valid
    }

    fun checkInviteCode(inviteCode : String) {
        UserService.instance.checkInviteCode(inviteCode) { res, rsp ->
            if (res.isSuccess()) {
                // A successful response may carry no group. The group step is then skipped, but
                // onSuccess still fires.
                if (rsp != null && rsp.group != null) {
                    val group = GroupInfo2(rsp.group)
                    // The same GroupInfo2 is added to the joined list and also used to update the
                    // stored group data.
                    UserService.instance.groupManager.addJoinedGroup(group)
                    UserService.instance.groupManager.updateGroup(group)
                }
                callback.onSuccess()
            } else {
                callback.onFailure(res)
            }
        }
    }

    interface InviteCallback {
        fun onSuccess()
        fun onFailure(result : ResultCode)
    }
}
