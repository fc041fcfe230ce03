package app.supreme.toolkit.core.android.view.ext.layout

import android.view.View

/** Layout helpers for views. */
object ViewUtils {
    /**
     * Runs [fit] each time [view] is attached, once it has been laid out in its parent, so the
     * block can size the view from the parent's geometry.
     */
    @JvmStatic
    fun fitHeight(view: View, fit: () -> Unit) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.post { if (v.parent != null) fit() }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}
