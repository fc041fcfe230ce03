package sdk.account.api.response

import account.login.model.DialogLoginResponse

/** A login response whose error sends the user on to a next URL. */
open class NextUrlLoginResponse : DialogLoginResponse() {
    @JvmField
    var nextUrl: String? = null
}
