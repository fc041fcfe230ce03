/*
 * Asks the server to send an SMS login code to the given phone number. The result code is passed
 * to the callback on the main thread. A ResultException failure is also logged and reported as a
 * login_result event, with the same fields that LoginAction sends.
 */
package account.login

import app.result3.ResultCode
import app.result3.ResultException
import app.toolkit.log.Logger2
import app.util2.StringLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SendVerifyCodeAction(
    private val phoneNumber: String,
    private val callback: (ResultCode) -> Unit
) {
    suspend fun sendVerifyCode() {
        try {
            // Unlike LoginAction, the phone number is passed without trimming.
            AccountLoginApi.sendLoginVerifyCode(phoneNumber)
            withContext(Dispatchers.Main) {
                callback(ResultCode.SUCCESS)
            }
        } catch (e: ResultException) {
            Logger2.error("[UserManagerImpl]", "sendLoginVerifyCode#Error:${e.resultCode}")
            // The callback runs before the analytics event is built, so the caller hears of the
            // failure first.
            withContext(Dispatchers.Main) {
                callback(e.resultCode)
            }
            // report the failed step and code
            val json = JSONObject()
            json.put("result_step", e.resultCode.message)
            json.put("result_code", e.resultCode.code)
            StringLogUtils.logEvent("login_result", "eventName", "login_result", ": ", json, "AppLogWrapper", "login_result", json)
        }
    }
}
