/*
 * Holds a status code, optional message and optional typed body; success means a code from 200 to
 * 299.
 */
package belvorix.net

data class BelvoRixNetResponse<T>(val code: Int, val message: String?, val body: T?) {
    fun isSuccessful() = code in 200..299
}
