/*
 * LEFT and RIGHT are ready-made listeners that post a long toast through MainThreadPoster saying
 * which side was clicked. type, set when each is constructed, selects the text, and any value
 * besides 0 and 1 throws NullPointerException on click.
 */
package unnamed

import android.view.View
import app.cache.image.MainThreadPoster
import app.cache.image.ShowLongToastAction

class ToastButtonTertiaryListener(@JvmField val type: Int) : View.OnClickListener {

    companion object {
        /**
         * Being stateless apart from type, each instance can serve many views at once.
         */
        @JvmField
        val LEFT = ToastButtonTertiaryListener(0)

        @JvmField
        val RIGHT = ToastButtonTertiaryListener(1)
    }

    /**
     * The view argument is ignored; the branch comes from type alone.
     */
    private fun invoke(v: View?) {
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
        invoke(v)
    }
}
