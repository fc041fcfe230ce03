/*
 * Lets an outside callback see each touch before normal dispatch. When the callback returns true,
 * the event is consumed here and the parent is told not to intercept; otherwise children receive
 * it as usual.
 */
package com.ss.android.ugc.detail.refactor.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * 封装容器
 */
class TikTokRelativeLayout constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0){
    /**
     * While null, every event goes straight to the default dispatch.
     */
    private var touchEventCallback: TouchEventCallback? = null
    interface TouchEventCallback {
        fun dispatchTouchEvent(event: MotionEvent?): Boolean
    }

    fun getTouchEventCallback(): TouchEventCallback? {
        return touchEventCallback
    }

    fun setTouchEventCallback(touchEventCallback: TouchEventCallback?){
        this.touchEventCallback = touchEventCallback
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchEventCallback?.let {
            if(it.dispatchTouchEvent(ev)){
                parent.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
