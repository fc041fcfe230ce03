package app.file.util

import app.async.AsyncResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** SupremeServer's request, response and callback types, under the names these callers import. */
typealias SupremeRequest<T> = SupremeServer.SupremeRequest<T>

typealias SupremeResponse<T> = SupremeServer.SupremeResponse<T>

typealias Callback2<T> = SupremeServer.Callback2<T>

/**
 * Runs request synchronously on the executor it is posted to and resumes continuation with the
 * result, once. A thrown exception resumes it with the exception.
 */
class ApiCallTask<T>(
    private val continuation: Continuation<AsyncResult<SupremeServer.SupremeResponse<T>>>,
    private val request: SupremeServer.SupremeRequest<T>
) : Runnable {
    override fun run() {
        val result = try {
            SupremeServer.requestSyncInternal2(request)
        } catch (e: Exception) {
            continuation.resumeWith(Result.failure(e))
            return
        }
        continuation.resume(result)
    }
}
