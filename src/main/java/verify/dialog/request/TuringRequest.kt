/*
 * Base for the verify requests. Each subclass supplies type, code and its own query parameters.
 * The activity and display flags are plain mutable fields, and requestMode derives 1 or 0 from
 * noPop.
 */
package verify.dialog.request

import android.app.Activity
import app.turing.verify.VerifyManager

abstract class TuringRequest {
    //当前发起请求的Activity
    var activity: Activity? = null
    @JvmField var noPop = false
    @JvmField var autoClose = true
    @JvmField var cancelable = true
    @JvmField var showLoading = true

    init {
        VerifyManager.getInstance().callbacks
    }

    /** 1 for a request shown without the pop-up card (noPop), else 0. */
    fun requestMode(): Int = if (noPop) 1 else 0

    abstract val type: String

    abstract val code: Int

    abstract fun appendQuery(queryBuilder: StringBuilder)

}
