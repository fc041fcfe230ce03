package sdk.account.api.response

/** A login response whose error is shown as a dialog. */
open class DialogLoginResponse : ErrorDetail() {
    @JvmField
    var dialogTips: String? = null
}
