/*
 * Builds a question-answer request with type "qa" and code 3. It stores uid as the manager's
 * callbacks ticket.
 */
package verify.dialog.request

import app.common.util.CommentUtils
import app.turing.verify.VerifyManager

class QaRequest(noPopMode: Boolean = true, var uid: String?) : TuringRequest(){
    init {
        this.noPop = noPopMode
        VerifyManager.getInstance().callbacks
        VerifyManager.getInstance().callbacks?.ticket = uid
    }

    override val type: String get() = "qa"

    override val code: Int get() = 3

    override fun appendQuery(queryBuilder: StringBuilder) {
        // isPop is the inverse of noPop. The default noPopMode true sends isPop=0.
        CommentUtils.appendIntParam(queryBuilder, "isPop", if (noPop) 0 else 1)
        CommentUtils.appendParam(queryBuilder, "uid", uid)
    }

}
