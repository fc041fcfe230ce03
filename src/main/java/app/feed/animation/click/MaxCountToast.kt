/*
 * Registered as the text field's max-count listener, it passes a fixed notice and MainThreadPoster
 * to StringLogUtils.
 */
package app.feed.animation.click

import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils

class MaxCountToast : () -> Unit {

    override fun invoke() {

        val text = "已达到最大字数"

        if (text.isBlank()) {

            throw RuntimeException("toast text must not be blank")

        }

        StringLogUtils.submitSecondaryCallback(text, MainThreadPoster)

    }
}
