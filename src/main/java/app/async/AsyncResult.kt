/*
 * Models an asynchronous outcome as a Success carrying data under the shared SUCCESS code, or as
 * an Error carrying any ResultCode and an optional throwable; both may carry an untyped extra.
 */
package app.async

import app.result3.ResultCode

sealed class AsyncResult<out T>(
    val result: ResultCode,
    val extra: Any?
) {

    override fun toString(): String {
        return result.toString()
    }

    class Success<out T : Any>(val data: T, extra: Any? = null) : AsyncResult<T>(ResultCode.SUCCESS, extra) {
        val data2: T get() = data
    }

    class Error<out T>(
        result: ResultCode,
        val error: Throwable? = null,
        extra: Any? = null
    ) : AsyncResult<T>(result, extra) {

        override fun toString(): String {

            // The throwable is appended after a comma only when it is present, giving
            // "message(module_code), cause".
            return super.toString() + (error?.let { ", $it" } ?: "")
        }
    }
}

/** Runs block on a success, then hands back this result unchanged. */
inline fun <T : Any> AsyncResult<T>.doOnSuccess(block: (AsyncResult.Success<T>) -> Unit): AsyncResult<T> {
    if (this is AsyncResult.Success) block(this)
    return this
}
