package app.common.toast

import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils

/** Shows a short toast, posted on the given main-thread poster. */
object ToastPoster {
    fun show(text: String, poster: MainThreadPoster) = StringLogUtils.submitSecondaryCallback(text, poster)
}
