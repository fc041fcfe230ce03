package app.net.response

import app.async.AsyncResult
import app.cache.image.GsonProvider
import app.result3.ResultCode

/** A caller of the app's server; its companion runs a request and parses the JSON reply. */
interface Networkable {
    companion object {
        /** Form POST of param; the body parsed into typeOf, or UNKNOWN with the failure. */
        fun <T : Any> executePostFormData(param: NetworkParam, typeOf: Class<T>): AsyncResult<T> {
            return try {
                val response = app.net.response.executePostFormData(param)
                val body = response.body ?: return AsyncResult.Error(ResultCode.UNKNOWN, response.exception)
                AsyncResult.Success(GsonProvider.gson.fromJson(String(body, Charsets.UTF_8), typeOf))
            } catch (e: Throwable) {
                AsyncResult.Error(ResultCode.UNKNOWN, e)
            }
        }
    }
}
