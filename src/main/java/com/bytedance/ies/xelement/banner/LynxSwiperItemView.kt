/*
 * Lets a swiper item's content paint outside its parent by disabling the parent's child clipping
 * when overflow is nonzero and applying overflow clip bounds. setOverflow installs a single attach
 * listener lazily, so the bounds are reapplied whenever the view is attached to a window.
 */
package com.bytedance.ies.xelement.banner

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.ViewCompat
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UIView
import java.lang.ref.WeakReference

/**
 * Swiper item that lets its content overflow the parent when overflow is set.
 */
class LynxSwiperItemView(context: LynxContext) : UIView(context) {

    private var attachListener: AttachListener? = null

    /**
     * Does nothing while the parent is not a ViewGroup; clip bounds are set even when overflow is
     * 0, and the parent's clipping is only turned off here, never turned back on.
     */
    fun updateClipBounds() {
        val parent: ViewParent? = mView.getParent()
        if (parent is ViewGroup) {
            val parentGroup: ViewGroup = parent as ViewGroup
            if (overflow != 0) {
                parentGroup.setClipChildren(false)
            }
            ViewCompat.setClipBounds(mView, boundRectForOverflow)
        }
    }

    override fun setOverflow(overflow: Int) {
        super.setOverflow(overflow)
        if (attachListener == null) {
            val listener = AttachListener(this)
            attachListener = listener
            mView.addOnAttachStateChangeListener(listener)
        }
        updateClipBounds()
    }

    class AttachListener(ui: LynxSwiperItemView) : View.OnAttachStateChangeListener {
        /**
         * Held weakly so the view's listener list does not keep the UI object alive.
         */
        var uiRef: WeakReference<LynxSwiperItemView?>? = null
        override fun onViewAttachedToWindow(v: View) {
            val ui = uiRef!!.get()
            ui?.updateClipBounds()
        }

        override fun onViewDetachedFromWindow(v: View) {}

        init {
            uiRef = WeakReference(ui)
        }
    }
}
