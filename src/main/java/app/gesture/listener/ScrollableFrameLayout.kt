/*
 * A FrameLayout that forwards listener registration to its public ScrollListenerList. Events sent
 * to that list reach every registered callback.
 */
package app.gesture.listener

import android.content.Context
import android.widget.FrameLayout
import app.gesture.callback.TouchCallback

class ScrollableFrameLayout(context: Context) : FrameLayout(context), TouchListener {
    val scrollableDelegate: ScrollListenerList = ScrollListenerList()

    override fun addListener(listener: TouchCallback) {
        scrollableDelegate.addListener(listener)
    }

    override fun removeListener(listener: TouchCallback) {
        scrollableDelegate.removeListener(listener)
    }
}
