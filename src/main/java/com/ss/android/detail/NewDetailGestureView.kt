/*
 * An invisible view, with alpha 0, that passes each touch to a GestureDetector driven by
 * DetailGestureListener and still runs the default View touch handling. The detector is created on
 * the first touch, not in the constructor.
 */
package com.ss.android.detail

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import app.detail.video.DetailGestureListener

class NewDetailGestureView(context: Context?, attributeSet: AttributeSet?) :
    View(context, attributeSet), View.OnClickListener {

    var gestureDetector: GestureDetector? = null

    var gestureCallback: GestureCallback? = null

    var gestureListener = DetailGestureListener(this)

    init {
        alpha = 0.0f
        // Setting a click listener, even one that does nothing, makes the view clickable, so
        // super.onTouchEvent returns true and the view gets the rest of each gesture.
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {}

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(context, gestureListener)
        }
        event?.let { gestureDetector?.onTouchEvent(it) }
        return super.onTouchEvent(event)
    }

    interface GestureCallback {
        // 手势开始
        fun onGestureStart()

        // 手势中断
        fun onGestureCancel()
    }

}
