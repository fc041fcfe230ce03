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

    /** Back closes the window. */
    val cancelable: Boolean = true,

    /** A touch outside a half window's content closes it. */
    val cancelOnTouchOutside: Boolean = true,

    /** A half window can be dragged down to close. */
    val draggable: Boolean = true,

    /** A half window fills the screen, with no gap above its content. */
    val fullScreen: Boolean = false,
) {

}
