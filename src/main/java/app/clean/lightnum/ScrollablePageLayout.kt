/*
 * Base for a pull-down-to-dismiss page. The subclass's page sits inside pageWrapper, and a
 * negative scrollY shows how far the page is dragged down. onInterceptTouchEvent records the DOWN
 * point, passes page DOWNs to a DoubleTapDetector wired to onPageDoubleClick, and lets subclasses
 * claim drags. onTouchEvent then drags the wrapper. On release it either calls onPageDismiss past
 * getThreshold or animates back to 0 through PageScrollUpdater.
 */
package app.clean.lightnum

import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.anim.AnimationCurves
import app.community.util.isEventInViewArea
import kotlin.math.abs

abstract class ScrollablePageLayout(context: Context) : FrameLayout(context) {

  lateinit var pageWrapper: FrameLayout
  lateinit var page: View

  private var lastTouchY = 0
  private var lastInterceptX = 0f
  private var lastInterceptY = 0f
  private val doubleTapDetector = DoubleTapDetector(::onPageDoubleClick)

  init {
    pageWrapper = ScrollContainer(this, context)
    addView(pageWrapper, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    // createPage runs during this class's init, before any subclass property initializers.
    page = createPage()
    pageWrapper.addView(page)
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    val x = ev.x
    val y = ev.y

    //如果拦截了会自动产生cancel event 下次需要从下一次moveevent开始处理
    val intercept = when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        // Stored here because, after interception, onTouchEvent may first see a MOVE rather than
        // this DOWN.
        lastTouchY = y.toInt()
        if(isEventInViewArea(page, ev)) {
          doubleTapDetector.onTapEvent(ev)
        }
        false
      }
      MotionEvent.ACTION_MOVE -> {
        val xDiff = abs(x - lastInterceptX)
        val yDiff = abs(y - lastInterceptY)
        // While scrollY is not positive, a move at least as horizontal as vertical (x 8, y 3) is
        // left to the children. Otherwise the subclass decides.
        if (pageWrapper.scrollY <= 0 && !(xDiff < yDiff)){
          false
        }else isPageScrollIntercepted(ev, x, y, lastInterceptX, lastInterceptY)
      }
      else -> false
    }
    lastInterceptX = x
    lastInterceptY = y
    return super.onInterceptTouchEvent(ev) || intercept
  }

  override fun onTouchEvent(ev: MotionEvent): Boolean {
    when (ev.action) {
      MotionEvent.ACTION_MOVE -> {
        val deltaY = (ev.y - lastTouchY).toInt()
        // Only drags that keep scrollY at or below 0 are applied. At -40, a 10px pull down gives
        // -50.
        val nextScrollY = pageWrapper.scrollY - deltaY
        if (nextScrollY <= 0) {
          pageWrapper.scrollBy(0, -deltaY)
        }
        lastTouchY = ev.y.toInt()
        return true
      }
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
        // With a threshold of 200, the page is dismissed at scrollY -250 but springs back from
        // -150.
        if (pageWrapper.scrollY < -getThreshold()) {
          onPageDismiss()
        } else {
          val scroller = ValueAnimator.ofInt(pageWrapper.scrollY, 0)
          scroller.duration = 300
          scroller.interpolator = AnimationCurves.bounceCurve
          scroller.addUpdateListener(PageScrollUpdater(this))
          scroller.start()
        }
        lastTouchY = ev.y.toInt()
        return true
      }
      else -> {
        lastTouchY = ev.y.toInt()
        return true
      }
    }
  }

  open fun onPageDismiss() {
  }

  open fun isPageScrollIntercepted(ev: MotionEvent, x: Float, y: Float,
                                   lastInterceptX: Float, lastInterceptY: Float): Boolean {
    return false
  }

  abstract fun createPage(): View

  open fun onPageDoubleClick() {
  }

  abstract fun getThreshold(): Int
}
