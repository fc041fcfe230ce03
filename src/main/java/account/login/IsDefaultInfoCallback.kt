/*
 * Turns a default-info check into a suspended coroutine's outcome. Errors take the same path as
 * the can-modify callback: the code and captcha are logged, the code is matched to a ProfileError
 * (ERROR_UNKNOWN when none matches) and the continuation resumes with a ResultException.
 */
package account.login

import account.base.response.BaseResponse2
import app.account.error.ProfileError
import app.result3.ResultException
import app.toolkit.log.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import passport.account.tasks.base.IsDefaultInfoResult
import passport.account.tasks.base.TaskBase

internal class IsDefaultInfoCallback(
    val continuation: Continuation<Boolean>
) :  TaskBase() {
    override fun handleError(response: IsDefaultInfoResult, code: Int) {
        response as IsDefaultInfoResult
        Logger2.error(
            "Account",
            "checkIsDefaultInfo#onError:$code, ${response.captcha}"
        )
        val error = ProfileError.values()
            .find { it.code == code } ?: ProfileError.ERROR_UNKNOWN
        val result = error.toResult(code)
        continuation.resumeWithException(ResultException(result))
    }

    override fun handleSuccess(response: IsDefaultInfoResult) {
        response as IsDefaultInfoResult
        // Resumes true when the info is not default or the profile is incomplete; e.g.
        // isDefaultInfo true with isProfileComplete true gives false, while isProfileComplete
        // false alone gives true.
        continuation.resume(!response.isDefaultInfo || !response.isProfileComplete)
    }
}
