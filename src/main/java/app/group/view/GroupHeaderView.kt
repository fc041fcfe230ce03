/*
 * Builds a collapsible group header: a pull guide strip sits above a frame that layers a cover
 * image, a summary panel, a single-line title and a double-bar icon. Scrolling crossfades the
 * summary panel against the double bar and moves the title once a threshold is passed. Dragging
 * fades everything and stops the looping guide hint. animateGuideHint animates the view's top
 * margin and the hint's opacity, then hands off to startGuideScroll, which loops the guide view's
 * scroll. That looping animator is stored on guideView, so the drag path can end it. bindGroup
 * fills the texts and images from a MixGroup, and setProfileShown switches corner rounding and the
 * placeholder colour.
 */
package app.group.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import account.login.UserService
import app.anim.config.Dimens
import com.ss.android.common.animate.CubicBezierInterpolator
import app.community.group.detail.view.PullGuideView
import app.community.util.setTopMargin
import app.group.list.MixGroup
import app.mission.cache.GroupMissionObserver
import app.ui.component.scroll.ScrollableLayout
import app.util.LayoutUpdater
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

class GroupHeaderView : LinearLayout, ScrollableLayout.ResetGuideTarget {
    /**
     * Holds the last position seen by onScrolled; scrollingDown is true when the newest position
     * was greater than this.
     */
    var lastScrollY: Int = 0
    var scrollingDown: Boolean = false
    private lateinit var container: FrameLayout
    private lateinit var groupBackground: AsyncImageView
    lateinit var guideView: PullGuideView
    lateinit var groupSimpleInfo: GroupSimpleInfoHeaderView
    private lateinit var groupTitle: TextView

    constructor(context: Context) : super(context) {

        // The guide view comes first with the fixed guideHeight, then the container. Inside the
        // FrameLayout, later children draw over earlier ones, so the stack from bottom to top is
        // background, summary, title, double bar.
        orientation = VERTICAL
        guideView = PullGuideView(context)
        addView(guideView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, guideHeight)
        )
        container = FrameLayout(context)
        addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        groupBackground = AsyncImageView(context).apply {
            setBackgroundColor(Dimens.placeholderColor)
            setPlaceHolderImage(R.drawable.group_default_bg)
            scaleType = ImageView.ScaleType.CENTER_CROP
            hierarchy.roundingParams = RoundingParams().setCornersRadii(0f, 0f, Dimens.cornerRadius, Dimens.cornerRadius)
        }
        container.addView(groupBackground, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        groupSimpleInfo = GroupSimpleInfoHeaderView(context)
        container.addView(groupSimpleInfo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        groupTitle = TextView(context).apply {
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            textSize = 16f
            gravity = Gravity.CENTER_VERTICAL
            paint.apply {
                isFakeBoldText = true
            }
            setTextColor(Color.WHITE)
        }
        container.addView(groupTitle, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimens.titleHeight).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            // Uses the same formula as the collapsed branch of onScrolled, so the title starts
            // where small scrolls keep it.
            topMargin = Dimens.collapsedTitleBase - Dimens.titleOffset + statusBarHeight()
        })
        doubleBar = ImageView(context).apply {
            // Starts hidden; setSimpleInfoAlpha later gives it the inverse of the summary panel's
            // alpha.
            alpha = 0f
            setImageResource(R.drawable.double_horizontal_bar)
        }
        container.addView(doubleBar, FrameLayout.LayoutParams(Dimens.doubleBarWidth, Dimens.doubleBarHeight).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.doubleBarTopMargin
        })
        // The parent here is the container; the LayoutUpdater, with the icon margin on every side,
        // is posted to run later on its message queue rather than during construction.
        val margin = Dimens.iconMargin
        (doubleBar.parent as? View)?.let { it.post(LayoutUpdater(doubleBar, margin, margin, margin, margin, it)) }
    }

    private fun setBgAlpha(alpha: Float) {
        groupBackground.alpha = alpha
    }

    /**
     * This is lateinit with no initializer, so its place after the constructor has no effect: the
     * constructor assigns it and nothing resets it.
     */
    private lateinit var doubleBar: ImageView

    /**
     * Crossfades the two views: an alpha of 0.25 gives the double bar 0.75.
     */
    private fun setSimpleInfoAlpha(alpha: Float) {
        doubleBar.alpha = 1F - alpha
        groupSimpleInfo.alpha = alpha
    }

    override fun onScrolled(currY: Int, maxY: Int) {
        // The direction comes from comparing with the previous call, so the first call compares
        // against 0.
        scrollingDown = currY > lastScrollY
        lastScrollY = currY
        val location = IntArray(2)
        getLocationInWindow(location)
        // Only adjust while the header's top is at or above the top of the window.
        if (location[1] <= 0) {
            // The panel fades across the whole range: currY 150 of maxY 300 gives the panel and
            // the bar 0.5 each.
            setSimpleInfoAlpha(1F - currY.toFloat() / maxY)
            val layoutParams = groupTitle.layoutParams as FrameLayout.LayoutParams
            // Below collapseThreshold the title stays at its collapsed spot. From there on, its
            // top margin grows by one pixel per scrolled pixel, offset by titleDefaultTop.
            layoutParams.topMargin = (if (currY < collapseThreshold) {
                Dimens.collapsedTitleBase - Dimens.titleOffset + statusBarHeight()
            } else {
                currY + titleDefaultTop
            })
            // Reassigning layoutParams requests a new layout, so the changed margin takes effect.
            groupTitle.layoutParams = layoutParams
        }
    }

    // Animates the header offset while fading the guide hint in or out.
    fun animateGuideHint(from: Float, to: Float, hide: Boolean) {
        val animator = ValueAnimator.ofFloat(from, to).apply {
            interpolator = CubicBezierInterpolator(0.3, 1.3, 0.3, 1.0)
            addUpdateListener { valueAnimator: ValueAnimator ->
                val newValue = valueAnimator.animatedValue as Float
                // The animated value becomes this view's top margin, truncated to whole pixels.
                newValue.toInt().let { setTopMargin(this@GroupHeaderView, it) }
                // The hint's alpha is the fraction of the way covered: from 0 to 100, a value of
                // 25 gives 0.25, or 0.75 when hide is true.
                guideView.guideHint.alpha = ((valueAnimator.animatedValue as Float - from) / (to - from))
                        .let { if (hide) 1f - it else it }
            }
            addListener(object : AnimatorListenerAdapter() { // If canceled, we revert back to the scrolling hint

                override fun onAnimationStart(animation: Animator) {

                }

                // Android calls onAnimationEnd after onAnimationCancel, so a cancel starts the
                // guide scroll twice. startGuideScroll cancels its previous animator, so only the
                // last loop keeps running.
                override fun onAnimationCancel(animation: Animator) {
                    startGuideScroll()
                }

                override fun onAnimationEnd(animation: Animator) {
                    startGuideScroll()
                }
            })
            duration = 300L
        }
        animator.start()
    }

    fun applyDragProgress(dragPercent: Float) {
        // Ends the looping hint, returns the guide view to scroll 0 and clears the field, so later
        // drags skip this until startGuideScroll stores a new animator.
        if (guideView.guideHintAnimator != null) {
            guideView.guideHintAnimator?.end()
            guideView.scrollTo(0, 0)
            guideView.guideHintAnimator = null
        }
        setSimpleInfoAlpha(1 - dragPercent)
        // The background fades only to half: a dragPercent of 0.4 gives the panel and title 0.6,
        // the double bar 0.4 and the background 0.8.
        setBgAlpha(1 - dragPercent * 0.5f)
        groupTitle.alpha = 1 - dragPercent
    }

    // Rounds the top corners and drops the placeholder color while the profile is shown.
    fun setProfileShown(isProfileShow: Boolean) {
        val topRadius = if (!isProfileShow) 0f else Dimens.cornerRadius
        groupBackground.hierarchy.roundingParams =
                RoundingParams().setCornersRadii(topRadius, topRadius, Dimens.cornerRadius, Dimens.cornerRadius)
        // Colour 0 is fully transparent, and invalidate makes the new rounding show at once.
        groupBackground.setBackgroundColor(if (!isProfileShow) Dimens.placeholderColor else 0)
        groupBackground.invalidate()
        // The hint is hidden whether the profile is shown or not.
        guideView.guideHint.alpha = 0f
    }

    fun bindGroup(mixGroup: MixGroup, observerHelper: GroupMissionObserver?) {
        // A group without a valid id leaves every view as it was.
        if (mixGroup.hasValidId()) {
            val simpleInfo = groupSimpleInfo
            simpleInfo.groupAvatar.setUrl(mixGroup.avatar.url)
            simpleInfo.groupTitle.text = mixGroup.name
            // Fall back to the current user's nickname when the creator has none.
            val nickname = if (!TextUtils.isEmpty(mixGroup.creator.nickname)) {
                mixGroup.creator.nickname
            } else {
                UserService.instance.currentUser().nickname()
            }
            // A count of 0 is shown as 1.
            val memberCount = if (mixGroup.memberCount != 0) mixGroup.memberCount else 1
            // The line interpolates the nickname, the adjusted member count and the group's light
            // count.
            simpleInfo.groupCreatorInfo.text =
                    "\u7531 $nickname \u521b\u5efa\uff0c\u6210\u5458 $memberCount \u00b7 \u70b9\u4eae ${mixGroup.group.groupCount.lightCount}"
            // The description row is set to GONE when empty, so it takes no space.
            if (TextUtils.isEmpty(mixGroup.desc)) {
                simpleInfo.groupDesc.visibility = View.GONE
            } else {
                simpleInfo.groupDesc.visibility = View.VISIBLE
                simpleInfo.groupDesc.text = mixGroup.desc
            }
            // The observer, possibly null, is passed on to the summary panel's own binding.
            simpleInfo.bindGroup(mixGroup, observerHelper)
            groupTitle.text = mixGroup.name
            groupBackground.setImageURI(mixGroup.cover.url)
        }
    }

    /**
     * The summary panel, the title and the double bar all report taps to the same listener.
     */
    fun setProfileToggleListener(listener: View.OnClickListener) {
        groupSimpleInfo.setOnClickListener(listener)
        groupTitle.setOnClickListener(listener)
        doubleBar.setOnClickListener(listener)
    }

    private fun startGuideScroll() {
        // Does nothing while the hint is hidden, leaving guideHintAnimator as it was.
        if (guideView.isGuideHintVisible) {
            guideView.guideHintAnimator?.cancel()
            // Animates scrollY by property name from 0 to minus guideScrollOffset, so the guide
            // content moves down and back at 400 ms each way. It repeats until it is cancelled or
            // ended.
            val animator = ObjectAnimator.ofInt(guideView, "scrollY", 0, -Dimens.guideScrollOffset)

            animator.interpolator = CubicBezierInterpolator(0.3, 0.0, 1.0, 0.7)
            animator.duration = 400L
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = ValueAnimator.INFINITE
            animator.start()
            // Stored so applyDragProgress and later calls here can stop it.
            guideView.guideHintAnimator = animator
        }
    }

    companion object {
        /**
         * Read once, when the companion initializes.
         */
        internal val collapseThreshold: Int = Dimens.collapseThreshold

        /**
         * Computed once, so it keeps the status bar height found when the companion first
         * initializes.
         */
        private val titleDefaultTop: Int = run { Dimens.titleDefaultTop - Dimens.titleOffset + statusBarHeight() }

        val guideHeight: Int = Dimens.guideHeight

        /**
         * Looks up the system status_bar_height dimension by name through the application context.
         * It returns 0 when the dimension is missing or the lookup throws.
         */
        private fun statusBarHeight(): Int {
            val context = SupremeApplication.appContext
            var statusBarHeight = 0
            try {
                val resourceId = context.resources.getIdentifier(
                        "status_bar_height",
                        "dimen", "android"
                )
                if (resourceId > 0) {
                    statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return statusBarHeight
        }
    }
}
