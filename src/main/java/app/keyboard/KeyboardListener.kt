package app.keyboard

import android.app.Activity
import android.graphics.Rect

/** Keyboard show / hide events with the keyboard height, and the fraction shown (0 or 1 here). */
interface KeyboardListener {
    fun onKeyboardShow(keyboardHeight: Int)

    fun onKeyboardHidden(keyboardHeight: Int)

    fun onProgress(fraction: Float, keyboardHeight: Int, rootHeight: Int)

    /** The bottom inset the window has with no keyboard (e.g. a navigation bar), in px. */
    fun snapshotKeyRootHeight(mActivity: Activity): Int {
        val root = mActivity.window.decorView
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        return maxOf(0, root.height - frame.bottom)
    }
}
