/*
 * A feed RecyclerView that feeds fling and scroll events into one shared FlingController. On a
 * touch down during a settling fling, it may stop the scroll and decline to intercept, so children
 * receive the touch.
 */
package com.ss.android.article.base.feature.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.docker.scroll.FlingController
import app.docker.scroll.FlingListener
import app.docker.scroll.ScrollCallbackListener
import app.feed.pool.callback.RecyclerViewListener
import app.feed.refresh.view.BaseRecyclerView
import kotlin.math.abs

class FeedCommonRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : BaseRecyclerView(context, attrs, 0), RecyclerViewListener<FeedCommonRecyclerView> {
  override val recyclerView: FeedCommonRecyclerView?
    get() = this

  val scrollTracker = FlingController()

  init {
    onFlingListener = FlingListener(scrollTracker)
    addOnScrollListener(ScrollCallbackListener(scrollTracker))
  }

  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    // This is captured before super runs, because super's handling of a down event can change the
    // scroll state.
    val scrolling = scrollState == RecyclerView.SCROLL_STATE_SETTLING
    val consume = super.onInterceptTouchEvent(e)
    when (e?.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        if (scrolling) {
          val listener = scrollTracker.listener
          // The scroll stops only when flinging is enabled and the absolute tracked horizontal
          // offset is below the listener's current position; otherwise super's result stands.
          return if (listener?.isFlingEnabled() == true &&
            abs(scrollTracker.offsetX) < listener.getCurrentPosition()
          ) {
            // stop scrolling if touch down and fling
            stopScroll()
            false
          } else {
            consume
          }
        }
      }
    }
    return consume
  }
}
