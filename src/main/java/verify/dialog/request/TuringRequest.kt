package verify.dialog.request

import android.app.Activity
import app.turing.verify.VerifyManager

abstract class TuringRequest {
    //当前发起请求的Activity
    var activity: Activity? = null
    /**
     * noPop defaults to false, while SmsRequest and QaRequest default it to true.
     */
    var noPop = false
    var autoClose = true
    var cancelable = true

    init {
        VerifyManager.getInstance().callbacks
    }

    abstract val type: String

    abstract val code: Int

    /**
     * Subclasses append their own parameters to the given builder.
     */
    abstract fun appendQuery(queryBuilder: StringBuilder)

}
