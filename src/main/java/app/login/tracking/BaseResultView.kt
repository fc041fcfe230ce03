/*
 * Base presenter for result screens that report through an optional (isSuccess, obj) callback,
 * always with a null object. A close request reports failure and onBack reports success. Without a
 * callback both log an error, and onBack then finishes the hosting Activity.
 */
package app.login.tracking

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import app.mvp.base.BasePresenter
import app.log.Logger2 as Logger

abstract class BaseResultView(context: Context) : BasePresenter(context), ActivityControl {

    private var resultCallback: ((isSuccess: Boolean, obj: Any?) -> Unit)? = null

    /**
     * The callback returns Unit, so the safe call yields null only when no callback is set.
     */
    override fun onCloseRequested() {
        // 如果没有设置回调
        if (resultCallback?.invoke(false, null) == null) {
            Logger.e(
                this.javaClass.simpleName,
                "handleBackPressed fail, listener is null"
            )
        }
    }

    override fun onBack() {
        // 如果回调为空
        resultCallback.let {
            if (it == null) Logger.e(
                this.javaClass.simpleName,
                "handleSuccess fail, listener is null"
            )
        }

        // 如果没有设置回调，finish 所在的 Activity
        if (resultCallback?.invoke(true, null) == null) {
            // Unwrap one plain ContextWrapper layer; if the result is not an Activity, nothing is
            // finished.
            var application: Context? = context
            if (application is ContextWrapper && application !is ContextThemeWrapper) {
                application = application.baseContext
            }
            val host = application as? Activity
            host?.finish()
        }
    }

    fun setResultCallback(l: (Boolean, Any?) -> Unit) {
        resultCallback = l
    }
}
