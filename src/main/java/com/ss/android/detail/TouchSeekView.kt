/*
 * A ConstraintLayout whose dispatchEvent hook sees each touch before normal dispatch. When the
 * hook returns true, the event is consumed and children never get it.
 */
package com.ss.android.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class TouchSeekView : ConstraintLayout {
    /**
     * The default hook returns false, so unless it is replaced the view dispatches touches like a
     * plain layout.
     */
    var dispatchEvent: (MotionEvent) -> Boolean = { false }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (event == null) {
            super.dispatchTouchEvent(event)
        } else if (dispatchEvent(event)) {
            true
        } else super.dispatchTouchEvent(event)
    }
}
