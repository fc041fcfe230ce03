package com.ss.android.ugc.detail.detail.widget.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Holds the swipe-to-next-category guide; its content is inflated on first show and kept in
 * rootLayout, which fades in and out.
 */
class SwipeCategoryGuideLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var rootLayout: View? = null
}
