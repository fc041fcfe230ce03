/*
 * Keeps a list of TouchCallback listeners and passes each layout or state event on to all of them.
 * Because the list is itself a TouchCallback, it can be handed over wherever a single callback is
 * expected.
 */
package app.gesture.listener

import android.view.View
import app.gesture.callback.TouchCallback

class ScrollListenerList : TouchListener, TouchCallback {
    private var listeners: MutableList<TouchCallback> = mutableListOf<TouchCallback>()

    /**
     * Notify layout changed
     */
    override fun onLayoutChanged(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Walking from the last-added listener down means a listener that removes itself during
        // its callback doesn't cause another to be skipped.
        for (i in listeners.size downTo 1) {
            listeners[i - 1].onLayoutChanged(view, left, top, right, bottom)
        }
    }

    override fun onStateChanged(oldState: Int, newState: Int, byUser: Boolean, fling: Boolean) {
        for (i in listeners.size downTo 1) {
            listeners[i - 1].onStateChanged(oldState, newState, byUser, fling)
        }
    }

    override fun addListener(listener: TouchCallback) {
        // Duplicates are kept, so a listener added twice is notified twice.
        listeners.add(listener)
    }

    override fun removeListener(listener: TouchCallback) {
        // Only the first equal entry is removed.
        listeners.remove(listener)
    }
}
