package app.keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * On each layout of view's window, measures how much of the window the keyboard covers (more
 * than 15% of the root height counts as shown) and reports changes to watcher's callbacks.
 */
class KeyboardLayoutListener(private val watcher: KeyboardWatcher, private val view: View) :
    ViewTreeObserver.OnGlobalLayoutListener {
    private var shown = false
    private var lastHeight = -1

    override fun onGlobalLayout() {
        val root = view.rootView
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)
        val rootHeight = root.height
        val height = maxOf(0, rootHeight - frame.bottom)
        val visible = height > rootHeight * 0.15f
        if (visible == shown && height == lastHeight) return
        shown = visible
        lastHeight = height
        watcher.searchCallback?.onKeyboardVisibilityChanged(visible, height, 0)
        watcher.listener?.let {
            if (visible) it.onKeyboardShow(height) else it.onKeyboardHidden(height)
            it.onProgress(if (visible) 1f else 0f, height, rootHeight)
        }
    }
}
