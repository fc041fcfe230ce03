/*
 * Carries a ResultCode as an exception, optionally wrapping the throwable that caused it.
 */
package app.result3

class ResultException(val resultCode: ResultCode, cause: Throwable? = null) : Exception(cause) {

}
