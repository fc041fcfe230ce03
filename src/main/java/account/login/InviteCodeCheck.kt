/*
 * Checks an invitation code through the user info fetcher and reports the outcome to the callback
 * on the main dispatcher. A success stores the response's validity flag, passes the response on,
 * then saves the code into the stored user info. Any other result first sends a login_result
 * event, then passes the error's result code with null.
 */
package account.login

import app.result3.ResultCode
import app.async.AsyncResult
import app.toolkit.log.Logger2
import com.android.community.supreme.generated.CommonApi
import com.ss.android.common.lib.AppLogNewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class InviteCodeCheck(private var inviteCode: String, private val callback: (ResultCode, Any?) -> Unit) {
    suspend fun execute() {
        val result = UserManagerImpl.userInfoFetcher.checkInvitationCode(inviteCode)
        when (result) {
            is AsyncResult.Success -> {
                // A Success whose isValid is false still reaches the callback as SUCCESS and still
                // saves the code.
                UserManagerImpl.userStore.updateInvited(result.data.isValid)
                Logger2.i("[UserManagerImpl]", "invited after update sp value: # ${UserManagerImpl.userStore.isInvited()}")
                withContext(Dispatchers.Main) {
                    callback.invoke(ResultCode.SUCCESS, result.data)
                }
                saveCheckResultToUserInfo()
            }

            else -> {
                // Every non-Success result is treated as an Error here.
                val error = result as AsyncResult.Error<CommonApi.CheckInvitationCodeResponse>
                sendLoginAppLogForFailedCheckInvitationCode(error)
                withContext(Dispatchers.Main) {
                    callback.invoke(error.result, null)
                }
            }
        }
    }


    private fun sendLoginAppLogForFailedCheckInvitationCode(result: AsyncResult.Error<CommonApi.CheckInvitationCodeResponse>) {
        // 以 login_result 事件上报邀请码校验失败
        val params = JSONObject().apply {
            put("result_step", result.result.message)
            put("result_code", result.result.code)
        }
        Logger2.i("AppLogWrapper", "login_result: $params")
        AppLogNewUtils.onEventV3("login_result", params)
    }

    private fun saveCheckResultToUserInfo() {
        // 将邀请码信息保存到 user info
        val userStore = UserManagerImpl.userStore
        // The raw code replaces extraInfo whatever isValid was.
        userStore.userInfo.extraInfo = inviteCode
    }
}
