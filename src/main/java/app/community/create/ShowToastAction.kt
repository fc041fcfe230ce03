/*
 * Passes a fixed message to StringLogUtils together with MainThreadPoster, as a singleton
 * no-argument callback.
 */
package app.community.create

import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils

object ShowToastAction : () -> Unit {

    override fun invoke() {
        val text = "裁剪失败"
        if (text.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        }
        StringLogUtils.submitSecondaryCallback(text, MainThreadPoster)
    }

}
