/*
 * Smooth-scrolls a RecyclerView so that the target item ends up centred. smoothScrollToPosition
 * gives a new CenterSmoothScroller the position. The scroller's calculateDtToFit then returns the
 * offset that moves the item's centre toward the box.
 */
package com.android.community.supreme.common.mediachooser.preview.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.util2.StringLogUtils

/**
 * 使目标 [Item] 始终滚动到 [RecyclerView] 中间
 */
class CenterLayoutManager(context: Context?) : LinearLayoutManager(context) {

  override fun smoothScrollToPosition(
    recyclerView: RecyclerView,
    state: RecyclerView.State,
    position: Int
  ) {
    val scroller = CenterSmoothScroller(recyclerView.context)
    scroller.targetPosition = position
    startSmoothScroll(scroller)
  }

  class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(
      viewStart: Int,
      viewEnd: Int,
      boxStart: Int,
      boxEnd: Int,
      snapPreference: Int
    ): Int {
      // For viewStart 100 and viewEnd 300 the centre is 200; integer division rounds odd widths
      // down.
      val viewCenter = (viewEnd - viewStart) / 2 + viewStart
      return StringLogUtils.computeOffsetQuotient(boxEnd, boxStart, 2, boxStart) - viewCenter
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
      // LinearSmoothScroller reads this as milliseconds per pixel: at 480 dpi, 150 / 480 gives
      // about 0.31 ms per pixel.
      return 150f / displayMetrics.densityDpi
      // 设置滚动速度，值越大滚动越慢
    }
  }
}
