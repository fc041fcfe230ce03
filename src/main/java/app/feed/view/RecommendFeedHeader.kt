/*
 * Builds the recommend page header as a FrameLayout with four stacked children. They are a
 * background image scaled to the screen width, the presenter's feed view, a transparent overlay
 * that catches title-bar gestures, and a centered title. Children added later draw on top, so the
 * overlay and title sit above the feed. A double tap on the overlay sends "title_double_click" to
 * the presenter, and a confirmed single tap asks it to refresh.
 */
package app.feed.view

import android.content.Context
import android.graphics.Color
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.list.RecommendFeedPresenter
import com.android.community.supreme.base.SupremeApplication
import com.lorrarex.android.community.supreme.R

class RecommendFeedHeader(
    context: Context,
    private val iRecommendFeedPresenter: RecommendFeedPresenter,
) : FrameLayout(context) {

    lateinit var backgroundImage: View
    lateinit var titleBarOverlay: View
    /**
     * For example, a screen width of 1080 and a design width of 360 give 3.0, which triples
     * headerBaseHeight.
     */
    private val scaleRatio = Dimens.screenWidth.toFloat() / Dimens.designWidth;


    init {
        setBackgroundColor(Dimens.backgroundColor)
        var params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (Dimens.headerBaseHeight * scaleRatio).toInt()
        ).apply {
            // The image sits below the status bar. Its height is the scaled base height, truncated
            // by toInt.
            topMargin = context.statusBarHeight()
        }
        backgroundImage = ImageView(context).apply {
            setImageResource(R.drawable.ic_recommend_feed_bg)
        }.also {
            addView(it, params)
        }

        params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            // The titleBarHeight terms cancel, so the margin is the status bar height plus one
            // title bar. This puts the feed just below the title bar.
            topMargin = Dimens.titleBarHeight - Dimens.titleBarHeight + SupremeApplication.appContext.statusBarHeight() + Dimens.titleBarHeight
        }
        addView(iRecommendFeedPresenter.view, params)


        params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            Dimens.titleBarHeight
        ).apply {
            // The terms cancel again, leaving only the status bar height. The overlay therefore
            // covers the title bar area.
            topMargin = Dimens.titleBarHeight - Dimens.titleBarHeight + SupremeApplication.appContext.statusBarHeight()
        }
        titleBarOverlay = FrameLayout(context).apply {
            setBackgroundColor(Dimens.backgroundColor)
            // At alpha 0 the overlay is invisible but still receives touches for the gesture
            // detector.
            alpha = 0f
            setOnTouchListener(GestureTouchListener(getTitleBarGestureDetector()))
        }.also {
            addView(it, params)
        }


        params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            Dimens.titleBarHeight
        ).apply {
            topMargin = Dimens.titleBarHeight - Dimens.titleBarHeight + SupremeApplication.appContext.statusBarHeight()
        }
        addView(TextView(context).apply {
            text = "推荐"
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            textSize = 16f
            gravity = Gravity.CENTER
        }, params)
    }

    private fun getTitleBarGestureDetector(): GestureDetector {
        return GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                iRecommendFeedPresenter.onMessage("title_double_click")
                return super.onDoubleTap(e)
            }

            // This fires only after a double tap has been ruled out, so a double tap does not also
            // trigger a refresh.
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                iRecommendFeedPresenter.onRefresh()
                return super.onSingleTapConfirmed(e)
            }


            // Consuming ACTION_DOWN is required. Without it the view gets no further events for
            // the gesture, and neither tap callback would ever fire.
            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }
        })
    }

}

// Reads the system status bar height, 0 when unavailable
private fun Context.statusBarHeight(): Int {
    return try {
        // An identifier of 0 means the platform has no such dimension.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
    } catch (e: Exception) {
        // Any exception is printed and swallowed, and the height falls back to 0.
        e.printStackTrace()
        0
    }
}
