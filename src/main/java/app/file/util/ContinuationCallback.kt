/*
 * Adapts a SupremeServer Callback2 to a coroutine Continuation. Success resumes the continuation
 * with the response. Failure resumes it with a ResultException built from the error code.
 */
package app.file.util

import app.file.util.SupremeServer.Callback2
import app.file.util.SupremeServer.SupremeResponse
import app.result.ServerError
import app.result3.ResultException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationCallback<T : Any>(val continuation: Continuation<SupremeResponse<T>>)
    : Callback2<T> {

    /**
     * A continuation may be resumed only once, so at most one of onFail and onSuccess may run per
     * request.
     */
    override fun onFail(code: Int, message: String, error: Exception?) {
        continuation.resumeWithException(
            ResultException(
                ServerError.fromCode(
                    code
                ).toApiResult(code), error
            )
        )
    }

    override fun onSuccess(response: SupremeResponse<T>) {
        continuation.resume(response)
    }

}
