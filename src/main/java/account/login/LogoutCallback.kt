/*
 * Turns a logout response into a suspended coroutine's outcome. The response's error code picks a
 * LoginError, falling back to ERROR_UNKNOWN, and that error's result decides the outcome: success
 * resumes with Unit, while failure logs the code and captcha and then resumes with a
 * ResultException.
 */
package account.login

import account.base.response.LogoutResponse
import account.base.response.ResponseCallback
import app.account.error.LoginError
import app.result3.ResultException
import app.toolkit.log.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class LogoutCallback(
    val continuation: Continuation<Unit>
) : ResponseCallback<LogoutResponse>() {
    override fun handleResult(response: LogoutResponse) {
        val error = LoginError.values().find {
            it.code == response.errorCode
        } ?: LoginError.ERROR_UNKNOWN
        val result = error.toResult()
        if (result.isSuccess()) {
            continuation.resume(Unit)
        } else {
            Logger2.error(
                "Account",
                "logout#onError:${response.errorCode}, ${response.captcha}"
            )
            continuation.resumeWithException(ResultException(result))
        }
    }
}
