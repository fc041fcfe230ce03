package sdk.account.api.response

/** A login response whose error sends the user on to a next URL. */
open class NextUrlLoginResponse : DialogLoginResponse() {
    @JvmField
    var nextUrl: String? = null
}
