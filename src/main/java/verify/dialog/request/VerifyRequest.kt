/*
 * Builds the request used for the identify subtype, with type "verify" and code 4. It adds nothing
 * to the query, and token and ticket are only held.
 */
package verify.dialog.request

import app.turing.verify.VerifyManager

class VerifyRequest(var token: String? = null,
                    var ticket: String? = null) : TuringRequest(){

    init {
        VerifyManager.getInstance().callbacks
        VerifyManager.getInstance().callbacks
    }

    override val type: String get() = "verify"

    override val code: Int get() = 4

    override fun appendQuery(queryBuilder: StringBuilder) {

    }
}
