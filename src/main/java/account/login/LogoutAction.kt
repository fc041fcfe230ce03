/*
 * Logs the current user out through the login client, turning its callback into a suspension. It
 * then resets the shared user state, tells the caller on the main thread, and broadcasts a
 * logged-out LoginEvent.
 */
package account.login

import app.result3.ResultCode
import app.result3.ResultException
import app.toolkit.log.Logger2
import com.android.community.supreme.common.event.LoginEvent
import com.ss.android.messagebus.MessageBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class LogoutAction(
    private val callback: (ResultCode) -> Unit
) {
    suspend fun logout() {
        try {
            // This suspends until LogoutCallback resumes the continuation. Only a ResultException
            // from that resume reaches the catch below; any other exception propagates.
            suspendCoroutine<Any?> { continuation ->
                AccountLoginApi.loginClient.logout("user_logout", null, LogoutCallback(continuation))
            }
            UserManagerImpl.instance3.resetStateWithGroupLimit()
            withContext(Dispatchers.Main) {
                callback(ResultCode.SUCCESS)
            }
            // This is posted only on success, after the callback has returned.
            MessageBus.getInstance().post(LoginEvent(false, true))
        } catch (e: ResultException) {
            Logger2.error("[UserManagerImpl]", "logout#Error:${e.resultCode}")
            withContext(Dispatchers.Main) {
                callback(e.resultCode)
            }
        }
    }
}
