/*
 * A ConstraintLayout that asks its SeekBarTouchHelper first whether to intercept or handle each
 * touch. It falls back to the default layout behaviour only when the helper returns false.
 */
package com.ss.android.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

import app.detail.video.SeekBarTouchHelper

/**
 * A null context throws here because of the !! assertion.
 */
class SeekBarHelperLayout(context: Context?,attrs: AttributeSet?) : ConstraintLayout(context!!,attrs) {
    val touchHelper: SeekBarTouchHelper = SeekBarTouchHelper(this.context, this)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // A null event bypasses the helper, whose methods take a non-null event.
        return if (ev == null) {
            super.onInterceptTouchEvent(ev)
        } else touchHelper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (event == null) {
            super.onTouchEvent(event)
        } else touchHelper.onTouchEvent(event) || super.onTouchEvent(event)
    }
}
