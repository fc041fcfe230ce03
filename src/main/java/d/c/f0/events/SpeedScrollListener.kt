/*
 * Measures how fast a grid is flung and pauses thumbnail loading during hard flings. The touch
 * listener feeds a VelocityTracker and stores the absolute Y velocity when the finger lifts. The
 * scroll listener compares that speed with the threshold on entering fling state. On idle, it
 * turns thumbnails back on and asks the fragment for another page. Both listeners are attached to
 * the grid in init.
 */
package d.c.f0.events

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.AbsListView
import android.widget.GridView
import app.album.picker.MediaChooserFragment
import com.bytedance.common.utility.Logger
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class SpeedScrollListener(val context: Context, gridView: GridView, val speedListener: SpeedListener) {
    val velocityTracker = VelocityTracker.obtain()
    var pointerId = -1
    val viewConfiguration = ViewConfiguration.get(context)
    val maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity
    /**
     * Half the maximum fling velocity: with a maximum of 8000 px/s, flings above 4000 px/s count
     * as violent.
     */
    val violentFlingThreshold = maxFlingVelocity / 2

    interface SpeedListener
    var speed = 0F

    val touchListener = View.OnTouchListener { view, event ->

        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture resets the tracker and speed and remembers the first pointer,
                // whose velocity is read on lift.
                velocityTracker.clear()
                speed = 0F
                pointerId = event.getPointerId(0)
            }
            MotionEvent.ACTION_UP -> {
                // The lift is added here, before computing, because the shared add below skips
                // ACTION_UP; 1000 gives pixels per second, capped at the maximum fling velocity.
                velocityTracker.addMovement(event)
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                speed = abs(velocityTracker.getYVelocity(pointerId))
            }
            else -> {

            }
        }

        if (event != null && event.actionMasked != MotionEvent.ACTION_UP)
            velocityTracker.addMovement(event)
        false
    }

    val scrollListener = object : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                (speedListener as MediaChooserFragment.SpeedListenerImpl).let {
                    val adapter = it.fragment.mediaAdapter

                    // Loading resumes only if a hard fling turned it off; the refresh lets skipped
                    // cells load their thumbnails.
                    if (adapter != null && adapter.skipThumbLoad) {
                        adapter.skipThumbLoad = false
                        adapter.notifyDataSetChanged()
                    }
                    MediaChooserFragment.loadNextPageIfNeeded(it.fragment)
                }
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                Logger.i("MediaChooserGridViewSpeedHelper", "speed $speed")
                if (speed > violentFlingThreshold) {
                    Logger.i("MediaChooserGridViewSpeedHelper", "onViolentFling $speed")
                    (speedListener as MediaChooserFragment.SpeedListenerImpl).let {
                        it.fragment.mediaAdapter.skipThumbLoad = true
                    }
                }
            }
        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

        }
    }

    init {
        gridView.apply {
            setOnTouchListener(touchListener)
            setOnScrollListener(scrollListener)
        }
    }

}
