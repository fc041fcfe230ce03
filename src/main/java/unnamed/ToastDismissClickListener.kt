/*
 * Two modes post a long toast through MainThreadPoster, one for each button; the companion keeps
 * one instance per mode so callers can share them instead of allocating new ones.
 */
package unnamed

import android.view.View

import app.cache.image.ShowLongToastAction
import app.cache.image.MainThreadPoster

/**
 * Shows a toast naming the clicked button; LEFT and RIGHT are the shared instances.
 */
class ToastDismissClickListener(val mode: Int) : View.OnClickListener {
    /**
     * The toast is handed to MainThreadPoster as an action instead of being shown inline; a mode
     * other than 0 or 1 throws NullPointerException.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val text = "on left btn click"
                if (text.isBlank()) {
                    throw RuntimeException("toast text must not be blank")
                }
                MainThreadPoster.post(ShowLongToastAction(text))
            }
            1 -> {
                val text = "on right btn click"
                if (text.isBlank()) {
                    throw RuntimeException("toast text must not be blank")
                }
                MainThreadPoster.post(ShowLongToastAction(text))
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        @JvmField
        val LEFT = ToastDismissClickListener(0)

        @JvmField
        val RIGHT = ToastDismissClickListener(1)
    }
}
