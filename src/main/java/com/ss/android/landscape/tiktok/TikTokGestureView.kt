/*
 * A focusable view that passes key presses and touch gestures to a GestureKeyListener. Key-down
 * events go to the listener first and fall back to default handling when it declines. Touches fire
 * onTap on each up or cancel, then feed a GestureDetector that is built from the listener on the
 * first touch after one is set.
 */
package com.ss.android.landscape.tiktok

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import app.belvorix.view.GestureKeyListener

class TikTokGestureView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    @JvmField
    var gestureDetector: GestureDetector? = null
    @JvmField
    var gestureListener: GestureKeyListener? = null

    /**
     * Focus is needed for the view to receive key events, including while in touch mode.
     */
    init {
        isFocusableInTouchMode = true
        isFocusable = true
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        gestureListener?.let {
            // A true result consumes the key, so the default handling is skipped.
            if( it.onKeyAction(keyCode,event) ) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean{
        // A clickable view makes super.onTouchEvent return true, so the rest of each gesture keeps
        // arriving here.
        isLongClickable = true
        isClickable = true
        // This runs before the detector sees the event, so a cancelled touch also reports a tap.
        if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            gestureListener?.onTap()
        }

        // The detector is built only once, so a later setGestureSimpleListener call leaves it
        // bound to the earlier listener.
        if( gestureDetector == null && gestureListener != null ){
            gestureDetector = GestureDetector(context, gestureListener!!)
        }
        event?.let { gestureDetector?.onTouchEvent(it) }
        return super.onTouchEvent(event)
    }

    fun setGestureSimpleListener(gestureListener: GestureKeyListener){
        this.gestureListener = gestureListener
    }
}
