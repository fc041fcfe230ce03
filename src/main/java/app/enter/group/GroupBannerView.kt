/*
 * Builds a vertical stack of a title, a horizontal ViewPager2 and a dot indicator. The indicator
 * is not bound to the pager directly. A page callback steps the selected dot left or right, and
 * setDataCount adds one dot per loaded item. On each down event, touch handling decides whether
 * ancestors may take the gesture.
 */
package app.enter.group

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.anim.config.Dimens
import app.feed.animation.progress.scroll.DotIndicator

class GroupBannerView(context: Context) : LinearLayout(context) {

    val titleView: View
    lateinit var banner: DotIndicator
    lateinit var viewPager: ViewPager2

    init {
        orientation = VERTICAL

        titleView = TextView(context).apply {
            text = "去其他识区看看"
            textSize = 14f
            setTextColor(Color.BLACK)
            typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
        }
        addView(titleView, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            leftMargin = Dimens.titleMarginLeft
        })

        viewPager = ViewPager2(context).apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL

            (getChildAt(0) as RecyclerView).apply {
                setPadding(
                    Dimens.horizontalPadding,
                    paddingTop,
                    Dimens.horizontalPadding,
                    paddingBottom
                )
                clipToPadding = false
            }
        }
        addView(viewPager, LayoutParams(MATCH_PARENT, Dimens.bannerHeight).apply {
            topMargin = Dimens.bannerTopMargin
        })

        banner = DotIndicator(context, 5, Dimens.dotSize, Dimens.dotSpacing, 0)
        addView(banner, LayoutParams(Dimens.blockWidth, Dimens.dotSize).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            topMargin = Dimens.bannerTopMargin
            bottomMargin = Dimens.titleMarginLeft
        })
        // The callback below captures this value, and it starts at the pager's current item, so
        // the first selected dot matches the first page.
        var lastPosition = viewPager.currentItem
        banner.selectDot(lastPosition)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The dot moves exactly one step per selection whatever the distance, so a jump
                // from page 0 to page 3 advances the dot once. Reselecting the same page changes
                // nothing.
                if (position != lastPosition) {
                    if (position < lastPosition) banner.selectPrevious()
                    else banner.selectNext()
                    lastPosition = position
                }
            }
        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Past the first page, ancestors may not intercept the touch
        val disallowIntercept = viewPager.currentItem != 0
        // The flag is sent only on ACTION_DOWN, so it covers the whole gesture. Sending false on
        // page 0 lifts a block left over from an earlier gesture, and this view's own interception
        // result is unchanged.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            var parentView = parent
            while (parentView != null) {
                parentView.requestDisallowInterceptTouchEvent(disallowIntercept)
                parentView = parentView.parent
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setDataCount(itemCount: Int) {
        banner.addDots(itemCount)
    }
}
