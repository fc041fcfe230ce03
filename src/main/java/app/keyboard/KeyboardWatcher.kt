package app.keyboard

import android.view.View

/**
 * Holds the layout listeners put on watched views and the callbacks they report keyboard
 * changes to.
 */
class KeyboardWatcher {
    val layoutListeners = HashMap<View, KeyboardLayoutListener>()
    var searchCallback: SearchCallback? = null
    var listener: KeyboardListener? = null

    interface SearchCallback {
        fun onKeyboardVisibilityChanged(isVisible: Boolean, keyboardHeight: Int, currentBottomTab: Int)

        fun onKeyboardStateChanged(state: Int)
    }
}
