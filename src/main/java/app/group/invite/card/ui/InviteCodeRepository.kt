/*
 * Fetches and binds group invitation codes through SupremeServer, turning its callback-based
 * enqueue into suspend functions with suspendCoroutine and ContinuationCallback. It extends
 * InviteCodeHolder. fetchInvitationCodes stores its result in the inherited inviteCodeBean.
 * bindInvitationCode writes the bound code back with updateCode, and when the response has no
 * group it takes one from getCode(index). checkUserAuditing signals failure by throwing
 * ResultException rather than returning a failed AsyncResult.
 */
package app.group.invite.card.ui

import account.login.UserInfo2
import account.login.UserService
import app.async.AsyncResult
import app.community.util.toJavaArrayList
import app.file.util.ContinuationCallback
import app.invite.code.BindInvitationCodeParser
import app.invite.code.GetInvitationCodeParser
import app.invite.code.InviteCodeBean
import app.invite.code.InviteCodeHolder
import app.result.ServerError
import app.result3.ResultCode
import app.result3.ResultException
import app.file.util.SupremeServer
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.Invitation
import kotlin.coroutines.suspendCoroutine

class InviteCodeRepository : InviteCodeHolder() {

    var auditChecked = false

    /**
     * Loads the user info and fails if loading failed or the user is still under review.
     */
    suspend fun checkUserAuditing(): AsyncResult<UserInfo2> {
        return UserService
            .module
            .fetchUserInfo()
            .also {
                // Any result other than Success throws ResultCode.UNKNOWN. On Success the auditing
                // flag is read from UserService.userInfo, and the fetched result is returned
                // unchanged.
                when (it) {
                    is AsyncResult.Success -> {
                        if (UserService.userInfo.isAuditing) {
                            throw ResultException(ServerError.ERR_USER_AUDITING.toApiResult(null))
                        }
                    }

                    else -> throw ResultException(ResultCode.UNKNOWN)
                }
            }
    }

    suspend fun fetchInvitationCodes(group: GroupOuterClass.Group): InviteCodeBean {
        val groupId = group.id
        val req = CommonApi.GetInvitationCodeRequest.newBuilder()
            .setScene("default")
            .setCount(99)
            .setCurGroupId(groupId)
            .build()

        val result = suspendCoroutine<SupremeServer.SupremeResponse<*>> {
            SupremeServer.enqueue(
                SupremeServer.SupremeRequest("/supreme/invitation_code/get", req, GetInvitationCodeParser),
                ContinuationCallback(it)
            )
        }.let { it.data as CommonApi.GetInvitationCodeResponse }



        // The bean's first list holds every returned code, with each Generated one rebuilt to
        // carry the passed group; the second list is the raw server list. For data [A Generated, B
        // other], this gives [A+group, B] and [A, B]. When there are no Generated codes, the first
        // list is empty.
        return if (result.dataList.any { it.codeStatus == Invitation.CodeStatus.Generated }) {
            val generatedData = result.dataList.toJavaArrayList().apply {
                val iterator = listIterator()

                while (iterator.hasNext()) {
                    // This is read before next(), so it is the index of the item just returned.
                    // Calling set() at that index does not disturb the ArrayList iterator.
                    val nextIndex = iterator.nextIndex()
                    val item = iterator.next()
                    if (item.codeStatus == Invitation.CodeStatus.Generated) {
                        this[nextIndex] = item.toBuilder().setGroup(group).build()
                    }
                }
            }

            InviteCodeBean(generatedData, result.dataList.toJavaArrayList(), result.quota)
        } else {
            InviteCodeBean(ArrayList(), result.dataList.toJavaArrayList(), result.quota)
        }.also { inviteCodeBean = it }
    }


    suspend fun bindInvitationCode(index:Int, groupId: Long, invitationCodeId: Long) {
        val req = CommonApi.BindInvitationCodeRequest.newBuilder()
            .setScene("default")
            .setGroupId(groupId)
            .setInvitationCodeId(invitationCodeId)
            .build()

        val result = suspendCoroutine<SupremeServer.SupremeResponse<*>> {
            SupremeServer.enqueue(
                SupremeServer.SupremeRequest("/supreme/invitation_code/bind", req, BindInvitationCodeParser),
                ContinuationCallback(it)
            )
        }.let { it.data as CommonApi.BindInvitationCodeResponse }

        // If the server's code has a group, it is kept. Otherwise the group is copied from the
        // code currently held at index, and then that slot is replaced.
        result.invitationCode.run {
            if (hasGroup()) {
                this
            } else {
                toBuilder()
                    .setGroup(this@InviteCodeRepository.getCode(index).group)
                    .build()
            }
        }.let { newCode -> updateCode(index, newCode) }
    }
}
