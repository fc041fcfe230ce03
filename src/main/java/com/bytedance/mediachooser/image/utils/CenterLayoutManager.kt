/*
 * Linear layout manager whose smooth scrolls end with the target item centered rather than just
 * brought into view. Each smoothScrollToPosition call builds a new CenterSmoothScroller. That
 * scroller replaces the usual fit offset with the gap between the child's center and the box's
 * center, and it sets a fixed speed per screen density.
 */
package com.bytedance.mediachooser.image.utils

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.util2.StringLogUtils

/*
* 让图片选中时居中显示
* */
class CenterLayoutManager : LinearLayoutManager {
  constructor(context: Context?) : super(context)

  constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
  ) : super(context, attrs, defStyleAttr, defStyleRes)

  class CenterSmoothScroller(context: Context?) :
    LinearSmoothScroller(context) {
    // snapPreference is ignored, so the item is centered whichever way the list moves.
    override fun calculateDtToFit(
      viewStart: Int,
      viewEnd: Int,
      boxStart: Int,
      boxEnd: Int,
      snapPreference: Int
    ): Int {
      val targetCenter =
        StringLogUtils.computeOffsetQuotient(boxEnd, boxStart, 2, boxStart)
      // Example: a child from 100 to 300 has center 200. With a target center of 540, the result
      // is 340.
      val childCenter = (viewEnd - viewStart) / 2 + viewStart
      return targetCenter - childCenter
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
      // 150 over dpi is time per pixel: about 0.31 at 480 dpi and 0.94 at 160 dpi, so the physical
      // speed matches across densities.
      return 150f / displayMetrics.densityDpi
    }
  }

  override fun smoothScrollToPosition(
    recyclerView: RecyclerView,
    state: RecyclerView.State,
    position: Int
  ) {
    val centerSmoothScroller =
      CenterSmoothScroller(
        recyclerView.context
      )
    centerSmoothScroller.targetPosition = position
    startSmoothScroll(centerSmoothScroller)
  }
}
