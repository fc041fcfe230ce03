/*
 * Shows a fixed max-length toast through StringLogUtils with MainThreadPoster; SearchBar registers
 * it as its input's max-count listener.
 */
package app.bot.lite.header

import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils

object MaxLengthToast : Function0<Unit> {
    override fun invoke() {
        val text = "已达到最大字数"
        if (text.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        }
        StringLogUtils.showToast(text, MainThreadPoster)
    }
}
