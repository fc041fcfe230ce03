/*
 * Shared LEFT and RIGHT listeners post a long toast naming the clicked side through
 * MainThreadPoster. The type fixed at construction picks the text, and any other type throws
 * NullPointerException on click.
 */
package unnamed

import android.view.View
import app.cache.image.MainThreadPoster
import app.cache.image.ShowLongToastAction

class ToastButtonListener(@JvmField val type: Int) : View.OnClickListener {

    companion object {
        /**
         * Each instance holds only its type, so one pair is shared by every view that uses them.
         */
        @JvmField
        val LEFT = ToastButtonListener(0)

        @JvmField
        val RIGHT = ToastButtonListener(1)
    }

    private fun invoke() {
        when (this.type) {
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

    override fun onClick(v: View?) {
        // The clicked view is not used; the text depends only on type.
        invoke()
    }
}
