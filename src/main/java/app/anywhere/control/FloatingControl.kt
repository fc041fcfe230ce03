package app.anywhere.control

import app.anywhere.listener.DeleteZoneListener
import app.anywhere.listener.FloatingButtonListener

/** The AnyDoor floating button: shown over the top activity, with its click and delete-zone listeners. */
interface FloatingControl {
    fun showFloatingView()
    fun hideFloatingView()
    fun addStateListener(listener: DeleteZoneListener)
    fun addButtonListener(listener: FloatingButtonListener)
    /** Whether dragging the button onto the delete zone is taken up; off while the menu is up. */
    fun setInterceptEnabled(enabled: Boolean)
}
