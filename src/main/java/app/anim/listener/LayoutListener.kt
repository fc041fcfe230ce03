/*
 * Forwards each global layout pass to callback, but skips it once the view's current
 * ViewTreeObserver is no longer alive.
 */
package app.anim.listener

import android.view.View
import android.view.ViewTreeObserver

/**
 * 全局布局监听，视图树仍有效时才回调
 */
class LayoutListener(
    private val view: View,
    private val callback: () -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val viewTreeObserver = view.viewTreeObserver
        // 视图树已失效时不回调
        if (viewTreeObserver.isAlive) {
            callback.invoke()
        }
    }

}
