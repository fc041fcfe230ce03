package com.android.community.supreme.widget.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * The subpage's bottom sheet: material's behavior plus a list of callbacks that the page keeps
 * itself, and a release rule that hides the sheet once it is pulled down past animateHideRatio of
 * its height.
 */
open class BottomSheetBehavior<V : View> : com.google.android.material.bottomsheet.BottomSheetBehavior<V> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Told of every state change and slide, in the order they were added. */
    val callbacks: MutableList<BottomSheetCallback> = mutableListOf()

    /** Fraction of the sheet's height below its resting place past which a release hides it. */
    var animateHideRatio = 0f
    var keepPeekHeight = true
    var maxPullRatio = 1f
    var mDisableInternalChange = false

    /** With matchParentHeight off, the expanded page takes expandedHeight. */
    var matchParentHeight = true
    var expandedHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    private var lastSlideOffset = 0f

    init {
        addBottomSheetCallback(object : com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == STATE_SETTLING && isHideable && animateHideRatio > 0f &&
                    lastSlideOffset < -animateHideRatio) {
                    state = STATE_HIDDEN
                }
                callbacks.toList().forEach { it.onStateChanged(bottomSheet, newState) }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                lastSlideOffset = slideOffset
                callbacks.toList().forEach { it.onSlide(bottomSheet, slideOffset) }
            }
        })
    }

    abstract class BottomSheetCallback : com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback()

    /** Callback under its short names: c for a state change, b for a slide. */
    abstract class c : BottomSheetCallback() {
        abstract fun c(bottomSheet: View, newState: Int)

        abstract fun b(bottomSheet: View, slideOffset: Float)

        /** Whether the sheet may be dragged now. */
        open fun d(): Boolean = true

        /** Told when a pull reaches the sheet's maximum pull ratio. */
        open fun a() {}

        override fun onStateChanged(bottomSheet: View, newState: Int) = c(bottomSheet, newState)

        override fun onSlide(bottomSheet: View, slideOffset: Float) = b(bottomSheet, slideOffset)
    }
}
