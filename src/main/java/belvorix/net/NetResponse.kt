package belvorix.net

/**
 * A response of the debug door's network calls: HTTP status [code], its [message], and the decoded
 * [body], null when the call did not succeed.
 */
class NetResponse<T>(val code: Int, val message: String?, val body: T?) {
    val isSuccessful: Boolean get() = code in 200..299
}
