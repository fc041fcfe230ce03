/*
 * Builds a challenge request with type "verify" and code 2. It adds challenge_code to the query
 * only when that code is nonzero.
 */
package verify.dialog.request

import app.common.util.CommentUtils
import app.turing.verify.VerifyManager

class ChallengeRequest(var challengeCode: Int = 0) : TuringRequest(){

    init {
        VerifyManager.getInstance().callbacks
    }

    override val type: String get() = "verify"

    override val code: Int get() = 2

    override fun appendQuery(queryBuilder: StringBuilder) {
        // The default 0 means there is no challenge code, so the parameter is omitted.
        if (challengeCode != 0) {
            CommentUtils.appendIntParam(
                queryBuilder,
                "challenge_code",
                challengeCode
            )
        }
    }

}
