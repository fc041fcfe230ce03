/*
 * Turns a can-modify check into a suspended coroutine's outcome: on success the continuation
 * resumes with the response's canModify flag, and on error the code and captcha are logged, the
 * code is matched to a ProfileError and the continuation resumes with a ResultException.
 */
package account.login

import account.base.response.BaseResponse2
import app.account.error.ProfileError
import app.result3.ResultException
import app.toolkit.log.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import passport.account.tasks.canmodify.CanModifyBase
import passport.account.tasks.canmodify.CanModifyResult

internal class CanModifyUserCallback(
    val continuation: Continuation<Boolean>
) : CanModifyBase() {
    override fun handleError(response: CanModifyResult, code: Int) {
        response as CanModifyResult
        Logger2.error(
            "Account",
            "checkCanModifyUser#onError:$code, ${response.captcha}"
        )
        // A code that no ProfileError declares falls back to ERROR_UNKNOWN, yet toResult still
        // receives the raw code.
        val error = ProfileError.values()
            .find { it.code == code } ?: ProfileError.ERROR_UNKNOWN
        val result = error.toResult(code)
        continuation.resumeWithException(ResultException(result))
    }

    override fun handleSuccess(response: CanModifyResult) {
        response as CanModifyResult
        continuation.resume(response.canModify)
    }
}
