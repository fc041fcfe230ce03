/*
 * Posts a long toast for the left button (mode 0) or the right button (mode 1) through
 * MainThreadPoster; the listener holds no state beyond its mode, so the two shared companion
 * instances can serve any number of views.
 */
package unnamed

import android.view.View

import app.cache.image.ShowLongToastAction
import app.cache.image.MainThreadPoster

/**
 * Shows a toast naming the clicked button; LEFT and RIGHT are the shared instances.
 */
class ToastLeftRightClickListener(val mode: Int) : View.OnClickListener {
    /**
     * Modes 0 and 1 differ only in the message text; an unsupported mode throws
     * NullPointerException rather than doing nothing.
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
        val LEFT = ToastLeftRightClickListener(0)

        @JvmField
        val RIGHT = ToastLeftRightClickListener(1)
    }
}
