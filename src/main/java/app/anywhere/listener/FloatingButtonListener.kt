package app.anywhere.listener

import android.view.View

/**
 * Gestures and state changes of the debug door's floating button.
 */
interface FloatingButtonListener {
    fun onClick(view: View) {}
    fun onLongClick(view: View) {}
    fun onDoubleClick(view: View) {}
    fun onShow(view: View) {}
    fun onHide(view: View) {}
    fun onDeleted(view: View) {}
    fun disableAnywhere(view: View) {}
    fun toggleMockMode(view: View) {}
    fun startPulse(view: View) {}
    fun stopPulse(view: View) {}
}
