/*
 * Shows one light item as a card inside a BaseLightDetailView page and handles its entry, exit and
 * touch routing. createPage builds the LightContentView, stores it in content and places it below
 * the status bar with side and bottom margins. showLightItem binds an item, then hides the bottom
 * bar or keeps its space depending on whether the text fits. isPageScrollIntercepted lets the page
 * take a drag only when the detail text cannot scroll further that way and the touch is off the
 * tabs. Dismissing slides and fades the card out and finishes the hosting activity when the slide
 * ends. content is lateinit, so createPage must run before anything reads it.
 */
package app.light.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.clean.lightnum.LightContentView
import app.community.util.doOnPreDraw
import app.community.util.getAnchorInfo
import app.community.util.isEventInViewArea
import app.feed.animation.BaseLightDetailView
import app.feed.animation.EndActionAnimatorListener
import app.feed.animation.ViewFadeListener
import app.reply.anchor.ViewAnchorInfo
import com.android.community.supreme.generated.Feed

class LightEditPanel(
        context: Context,
        toLightEdit: () -> Unit
) : BaseLightDetailView(context, toLightEdit) {

    /**
     * Dismissing the page goes through hideTab, which ends by finishing the activity.
     */
    override fun onPageDismiss() {
        hideTab()
    }

    override val editAnchorView: View get() = content
    override val currentItemContent: String get() = content.getIdeaContent()
    override val currentItemAnchorInfo: ViewAnchorInfo get() = content.getAnchorInfo()
    override fun getThreshold(): Int = Dimens.threshold

    override fun onPageDoubleClick() {
        if (!content.contentContainer.detailContent.scrolled) {
            toLightEdit()
        }
    }

    override fun createPage(): View {
        content = LightContentView(context)

        // Reads the platform's status_bar_height dimension. If the resource is absent (identifier
        // 0) or the lookup throws, no status bar offset is added.
        val statusBarHeight = try {
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        val params = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            // e.g. a topOffset of 40 px with a 60 px status bar gives a 100 px top margin.
            topMargin = Dimens.topOffset + statusBarHeight
            leftMargin = Dimens.sideMargin
            rightMargin = Dimens.sideMargin
            bottomMargin = Dimens.bottomMargin
        }
        content.layoutParams = params
        return content
    }

    override fun isPageScrollIntercepted(
            ev: MotionEvent,
            x: Float,
            y: Float,
            lastInterceptX: Float,
            lastInterceptY: Float
    ): Boolean {
        // If the text can still scroll up, intercept only when the finger is not moving down (y
        // not greater than lastInterceptY), because a downward drag belongs to the text. If it
        // cannot scroll up, start by intercepting.
        var intercept = if (content.canDetailScroll(ev, -1)) {
            // scroll to top
            !(y > lastInterceptY)
        } else {
            true
        }

        // If the text can still scroll down and the finger moves up, the text keeps the drag. In
        // mid-text both checks hold, so any vertical move leaves intercept false.
        if (content.canDetailScroll(ev, 1)) {
            if (y < lastInterceptY) {
                intercept = false
            }
        }

        // Touches on the top-left image or on the card's tab are never intercepted, whatever the
        // scroll state.
        if (tab.leftTopImageView.isEventInViewArea(ev) || content.isTouchOnTab(ev)) {
            intercept = false
        }

        return intercept
    }

    override fun hideTab() {
        super.hideTab()
        // The super call runs first. Then the card slides down and fades, and the activity is
        // finished only when the slide animator ends.
        animateContent(isEnter = false) {
            var activityContext: Context = context
            // Unwraps one layer of a plain ContextWrapper to reach the Activity. A
            // ContextThemeWrapper, which Activity extends, is used as it is.
            if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                activityContext = activityContext.baseContext
            }
            (activityContext as? Activity)!!.finish()
        }
    }

    lateinit var content: LightContentView


    /**
     * On exit the slide starts from the card's current translationY rather than 0, so it begins
     * wherever the card sits. onAnimEnd is tied to the 500 ms slide, not the 150 ms fade, so it
     * fires after both have run.
     */
    fun animateContent(isEnter: Boolean, onAnimEnd: () -> Unit) {
        val initTranslateY = if (isEnter) Dimens.slideDistance.toFloat() else content.translationY
        val endTranslateY = if (isEnter) 0f else Dimens.slideDistance.toFloat()

        val initAlpha = if (isEnter) 0f else 1f
        val endAlpha = if (isEnter) 1f else 0f

        val translateAnimator = ObjectAnimator.ofFloat(content, "translationY", initTranslateY, endTranslateY)
        translateAnimator.apply {
            duration = 500
            interpolator = AnimationCurves.bounceCurve
            addListener(EndActionAnimatorListener {
                onAnimEnd()
            })
        }

        val alphaAnimator = ValueAnimator.ofFloat(initAlpha, endAlpha)
        alphaAnimator.duration = 150
        alphaAnimator.interpolator = AnimationCurves.linearCurve
        alphaAnimator.addUpdateListener(ViewFadeListener(tab, this))

        AnimatorSet().apply {
            playTogether(
                    translateAnimator,
                    alphaAnimator
            )
            start()
        }
    }

    fun setOnClickLightMoreListener(l: (View) -> Unit) {
        content.setOnClickLightMoreListener(l)
    }

    /**
     * Shows the card, binds the item, then compares the text's measured height with the container
     * height minus the bottom bar and tab heights. E.g. a 1000 px container with a 120 px bar and
     * an 80 px tab leaves 800 px. 900 px of text makes the bar GONE, while shorter text keeps its
     * space but leaves it INVISIBLE.
     */
    fun showLightItem(lightItem: Feed.LightItem) {
        content.showContent()
        content.bindLightItem(lightItem)

        content.contentContainer.apply {
            tab.editDateText.visibility = View.GONE

            val contentHeight = detailContent.getContentMeasureHeight()

            val usefulHeight = (measuredHeight - this.detailFeedBottomBar.measuredHeight) -
                    tab.measuredHeight

            if (contentHeight > usefulHeight) {
                detailFeedBottomBar.visibility = View.GONE
            } else {
                detailFeedBottomBar.visibility = View.INVISIBLE
            }
        }
    }

    init {
        doOnPreDraw(this, RefreshLightCallback(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
