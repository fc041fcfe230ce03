package app.subwindow

import android.os.Bundle

/**
 * withAnim = false also forces dismissal without animation, whatever the caller passes.
 */
data class SubWindowIntent(
    val from: String = "",
    val argument: Bundle = Bundle(),

    val withAnim: Boolean = true,

    val lifecycleEffect: Boolean = true,
) {

}
