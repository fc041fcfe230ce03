/*
 * Maps a mode of 0 or 1 to a fixed left or right message and posts it as a long toast; the two
 * @JvmField instances in the companion let Java code read LEFT and RIGHT as plain static fields.
 */
package unnamed

import android.view.View

import app.cache.image.ShowLongToastAction
import app.cache.image.MainThreadPoster

/**
 * Shows a toast naming the clicked button; LEFT and RIGHT are the shared instances.
 */
class ToastDualButtonClickListener(val mode: Int) : View.OnClickListener {
    /**
     * Each click builds a new ShowLongToastAction and posts it; only modes 0 and 1 are handled,
     * and anything else throws NullPointerException.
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
        val LEFT = ToastDualButtonClickListener(0)

        @JvmField
        val RIGHT = ToastDualButtonClickListener(1)
    }
}
