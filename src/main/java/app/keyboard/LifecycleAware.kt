package app.keyboard

/** A page told when the soft keyboard shows or hides. */
interface LifecycleAware {
    fun onKeyboardVisibilityChanged(isVisible: Boolean, keyboardHeight: Int) {}
}
