/*
 * Dialog wrapping an ImageLoadingView: show() opens it, then makes the view visible and starts
 * loading; dismiss() closes it, then hides the view and stops loading. onCreate sets the view as
 * content on a transparent, undimmed window that ignores outside touches.
 */
package app.share.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.loading.ImageLoadingView

class LoadingDialog(context: Context, private val loadingView: ImageLoadingView) : Dialog(context) {

    override fun dismiss() {
        super.dismiss()
        loadingView.visibility = View.GONE
        loadingView.hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(loadingView)
        window?.setDimAmount(0f)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val layoutParams = window?.attributes
        layoutParams?.dimAmount = 0f
        window?.attributes = layoutParams
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        // super.show() runs onCreate on the first show, so the view is already the content before
        // it is made visible.
        super.show()
        loadingView.visibility = View.VISIBLE
        loadingView.showLoading()
    }
}
