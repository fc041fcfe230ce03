package sdk.account.api.response

/** The error part of an account API response: code, description and the captcha to show. */
open class ErrorDetail {
    @JvmField
    var code: Int = 0
    @JvmField
    var description: String? = null
    @JvmField
    var captcha: String? = null
}
