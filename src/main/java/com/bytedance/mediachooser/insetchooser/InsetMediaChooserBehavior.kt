/*
 * Supplies bottom sheet drag behavior typed to a SlidingPreviewLayout child, and passes touch
 * interception unchanged to BottomSheetBehavior.
 */
package com.bytedance.mediachooser.insetchooser

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import d.c.f0.preview.SlidingPreviewLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behavior whose child is always a [SlidingPreviewLayout].
 */
class InsetMediaChooserBehavior: BottomSheetBehavior<SlidingPreviewLayout> {
    constructor() : super()
    /**
     * This two-argument constructor has the signature CoordinatorLayout uses when a behavior is
     * named in layout XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: SlidingPreviewLayout, event: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(parent, child, event)
    }
}
