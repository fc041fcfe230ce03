/*
 * Shows a fixed max-length toast through StringLogUtils on MainThreadPoster. The one shared
 * instance is used as the max-count callback for input fields.
 */
package app.comment.publish.ui

import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils

/**
 * 显示最大字数 Toast
 */
internal class ShowMaxCountToast : () -> Unit {

    override fun invoke() {
        val text = "已达到最大字数"
        if (text.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        }
        StringLogUtils.showToast(text, MainThreadPoster)
    }

    companion object {
        val instance: ShowMaxCountToast = ShowMaxCountToast()
    }
}
