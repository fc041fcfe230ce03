/*
 * Shows text in a centered long toast whose view is a ContentBlockView. It first cancels the toast
 * held in currentToast, so a new toast replaces the old one instead of queuing behind it.
 */
package app.cache.image

import android.view.Gravity
import android.widget.Toast
import ui.notice.ContentBlockView
import com.android.community.supreme.base.SupremeApplication

/** The toast shown last by either toast action. */
internal var currentToast: Toast? = null

internal class ShowLongToastAction(private val text: String) : () -> Unit {
    override fun invoke() {
        val previous : Toast? = currentToast
        previous?.cancel()
        val context = SupremeApplication.appContext
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.view = ContentBlockView(context, text)
        toast.show()
        // Keeping this toast lets the next call from either toast action cancel it.
        currentToast = toast
    }
}
