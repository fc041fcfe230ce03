/*
 * Logs a user in with a phone number and SMS code, then refreshes the shared user state in
 * UserManagerImpl from the returned info. The caller gets the result through the callback, which
 * always runs on the main thread. A ResultException ends up as the callback's code plus a
 * login_result analytics event.
 */
package account.login

import app.result3.ResultCode
import app.result3.ResultException
import app.toolkit.log.Logger2
import app.util2.StringLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoginAction(

    private val phoneNumber: String, private val verifyCode: String, private val callback: (ResultCode, Any?) -> Unit
) {

    suspend fun login() {
        try {
            val userInfo = AccountLoginApi.smsLogin(phoneNumber.trim(), verifyCode.trim())
            // The state is reset first, so refreshUserExtraInfo starts from reset state.
            UserManagerImpl.instance3.resetState()
            UserManagerImpl.instance3.refreshUserExtraInfo(userInfo)
            withContext(Dispatchers.Main) {
                callback(ResultCode.SUCCESS, UserManagerImpl.userStore.currentUser)
            }
            // withContext suspends until the callback returns, so the login event is posted only
            // after the caller has seen the new user.
            UserManagerImpl.instance3.postLoginEvent()
        } catch (e: ResultException) {
            Logger2.error("[UserManagerImpl]", "login#Error:$e")
            withContext(Dispatchers.Main) {
                // On failure the callback receives a null user.
                callback(e.resultCode, null)
            }
            // report the failed step and code
            val json = JSONObject()
            json.put("result_step", e.resultCode.message)
            json.put("result_code", e.resultCode.code)
            StringLogUtils.logEvent("login_result", "eventName", "login_result", ": ", json, "AppLogWrapper", "login_result", json)
        }
    }

}
