/*
 * On click, passes a fixed non-blank text with MainThreadPoster to
 * StringLogUtils.submitToCallback, ignoring which view was clicked.
 */
package app.demo.click

import android.view.View
import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils

object RightButtonClickOne : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = "on right btn click"
        if (text.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        }
        StringLogUtils.submitToCallback(text, MainThreadPoster)
    }
}
