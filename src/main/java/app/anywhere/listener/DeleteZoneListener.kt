package app.anywhere.listener

import android.view.View

/**
 * States of the delete zone while the floating button is dragged: entered, caught over the zone,
 * released, and reset.
 */
interface DeleteZoneListener {
    fun onEnter(view: View)
    fun onCatch(view: View)
    fun onRelease(view: View)
    fun onReset(view: View)
}
