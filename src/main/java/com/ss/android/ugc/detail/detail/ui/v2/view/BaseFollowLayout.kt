/*
 * Container that keeps every touch to itself: it is clickable, and onInterceptTouchEvent returns
 * true for every event after calling super, so no child view ever receives a touch.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 此layout的目的是为了解决点击事件穿透
 *
 */
class BaseFollowLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    init {
        isClickable = true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        super.onInterceptTouchEvent(ev)
        return true
    }
}
