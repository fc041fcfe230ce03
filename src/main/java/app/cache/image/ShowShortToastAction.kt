/*
 * Works like the long toast action but with LENGTH_SHORT. It shares currentToast with that action,
 * so each one cancels whatever the other showed last.
 */
package app.cache.image

import android.view.Gravity
import android.widget.Toast
import ui.notice.ContentBlockView
import com.android.community.supreme.base.SupremeApplication

internal class ShowShortToastAction(private val text: String) : () -> Unit {
    override fun invoke() {
        val previous : Toast? = currentToast
        // Cancelling first leaves only one toast on screen.
        previous?.cancel()
        val context = SupremeApplication.appContext
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = ContentBlockView(context, text)
        toast.show()
        currentToast = toast
    }
}
