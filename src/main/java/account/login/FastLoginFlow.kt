/*
 * Performs a fast login and reports the outcome to the callback on the main dispatcher. On success
 * the user manager is reset and refreshed with the returned info, and a login event is posted
 * after the callback. A ResultException is logged, passed on with null and sent as a login_result
 * event.
 */
package account.login

import app.result3.ResultCode
import app.result3.ResultException
import app.toolkit.log.Logger2
import com.ss.android.common.lib.AppLogNewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class FastLoginFlow(private val callback: (ResultCode, Any?) -> Unit) {

    suspend fun execute() {
        try {
            val userInfo = AccountLoginApi.fastLogin()
            UserManagerImpl.reset()
            UserManagerImpl.refreshUserExtraInfo(userInfo)
            withContext(Dispatchers.Main) {
                // The callback gets the stored user info after the refresh, not the raw response.
                callback(ResultCode.SUCCESS, UserManagerImpl.userStore.userInfo)
            }
            UserManagerImpl.postLoginEvent()
        } catch (e: ResultException) {
            Logger2.e("[UserManagerImpl]", "fastLogin#Error:$e")
            withContext(Dispatchers.Main) {
                callback(e.resultCode, null)
            }
            val params = JSONObject().apply {
                put("result_step", e.resultCode.message)
                put("result_code", e.resultCode.code)
            }
            Logger2.i("AppLogWrapper", "login_result: $params")
            AppLogNewUtils.onEventV3("login_result", params)
        }
    }
}
