/*
 * Watches keyboard visibility for a view and stores the last height seen while the keyboard was
 * shown. register attaches a layout listener to the view's tree, keeps it in a KeyboardWatcher map
 * keyed by that view, and installs a callback. The callback saves the height through KevaHelper
 * and passes each change on to the LifecycleAware. unregister needs the same view to find and
 * detach the listener.
 */
package keyboard.height

import android.view.View
import app.cache.image.KevaHelper
import app.keyboard.KeyboardLayoutListener
import app.keyboard.KeyboardWatcher
import app.keyboard.LifecycleAware

class KeyboardHeightWatcher {
    companion object {
        private const val PREFERENCES_KEYBOARD_HEIGHT = "key_board_height"//保存键盘高度的参数
        /**
         * Shared by all instances and read from KevaHelper on first use, so it is 0 until a height
         * has been saved.
         */
        var keyboardHeight: Int =
            KevaHelper.getInt(PREFERENCES_KEYBOARD_HEIGHT, 0) //键盘高度

    }

    private val listenerHolder = KeyboardWatcher()

    fun register(parentView: View, lifeCycleAware: LifecycleAware) {
        val listener = KeyboardLayoutListener(listenerHolder, parentView)
        parentView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        listenerHolder.layoutListeners[parentView] = listener

        // searchCallback holds only one callback, so a later register replaces the earlier one.
        listenerHolder.searchCallback = object : KeyboardWatcher.SearchCallback {
            override fun onKeyboardVisibilityChanged(
                isVisible: Boolean,
                keyboardHeight: Int,
                currentBottomTab: Int
            ) {
                // Hide events leave the saved value alone, so the last visible height is kept.
                if (isVisible) {
                    Companion.keyboardHeight = keyboardHeight
                    KevaHelper.putInt(PREFERENCES_KEYBOARD_HEIGHT, Companion.keyboardHeight)
                }
                lifeCycleAware.onKeyboardVisibilityChanged(isVisible, keyboardHeight)
            }

            override fun onKeyboardStateChanged(state: Int) {
            }
        }
    }

    fun unregister(parentView: View) {
        parentView.viewTreeObserver.removeOnGlobalLayoutListener(listenerHolder.layoutListeners[parentView])
        listenerHolder.layoutListeners.remove(parentView)
        listenerHolder.searchCallback = null
    }
}
