/*
 * Builds a group header bar whose controls react to the scroll position and to the viewer's role.
 * The init block places a back icon at the start, a join button at the end that starts
 * transparent, and an end-aligned row holding the pin and share icons. bindGroup stores the group
 * and updateScroll stores the top and bottom flags, and both then run checkJoin and recompute the
 * row's visibility. The join button expands only while canJoin is true, and the row shows only
 * while it is false. The pin and share listeners read group with !!, so bindGroup must run before
 * those icons are tapped.
 */
package welvemex

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.community.util.isFloatEqual
import app.feed.animation2.EmptyTransitionConfig
import app.feed.animation2.FeedMarginAnimator
import app.feed.animation2.FeedMarginAnimatorAlt
import app.feed.drawer.ResetGuideLayout
import app.group.list.GroupInfo2
import app.group.view.JoinButton
import app.group.view.JoinClickListener
import app.mission.cache.GroupMissionObserver
import com.android.community.supreme.generated.Common
import com.lorrarex.android.community.supreme.R

/**
 * callback receives the pin taps forwarded by PinClickListener.
 */
class GroupHeaderLayout(context: Context, val callback: ResetGuideLayout.GroupStatusListener) : ResetGuideLayout(context) {
    private var joinButton: JoinButton
    private var pinIcon: ImageView
    private var inviteCodeEntry: ImageView
    private var rightContainer: LinearLayout

    var group: GroupInfo2? = null

    /**
     * Records whether the expand animation ran last, so checkJoin starts an animation only when
     * the wanted state flips, not on every scroll update.
     */
    private var joinVisible = false
    /**
     * Until the first updateScroll, the header counts as being at the top and not at the bottom.
     */
    var atBottom = false
    var atTop = true
    private val spaceAnim = EmptyTransitionConfig()

    init {
        // Inside each apply block this is the LayoutParams, so addView(view, this) adds the view
        // to this header with those params.
        FrameLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.sideMargin
            addView(ImageView(context).apply {
                setImageResource(R.drawable.icon_back_white)
                // Here this is the back icon, and this@GroupHeaderLayout is the header whose alpha
                // the listener checks.
                setOnClickListener(BackClickListener(this, this@GroupHeaderLayout))
            }, this)
        }

        // Starts transparent; checkJoin fades it in together with the width expansion.
        joinButton = JoinButton(context).apply { alpha = 0f }
        FrameLayout.LayoutParams(Dimens.joinWidth, Dimens.iconSize).apply {
            rightMargin = Dimens.sideMargin
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            addView(joinButton, this)
        }

        // Stays hidden until bindGroup or updateScroll finds the viewer at the top as a leader or
        // member. It must exist before the pin and share icons are added to it below.
        rightContainer = LinearLayout(context).apply { visibility = View.INVISIBLE }
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            rightMargin = Dimens.sideMargin
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            addView(rightContainer, this)
        }

        pinIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_group_not_pined)
            setOnClickListener(PinClickListener(this@GroupHeaderLayout))
        }
        // Pin is added before share, so it comes first in the row, and only pin carries a right
        // margin.
        FrameLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            rightMargin = Dimens.sideMargin
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            rightContainer.addView(pinIcon, this)
        }

        inviteCodeEntry = ImageView(context).apply {
            setImageResource(R.drawable.ic_share_light)
            setOnClickListener(ShareClickListener(this, this@GroupHeaderLayout))
        }
        FrameLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            rightContainer.addView(inviteCodeEntry, this)
        }
    }

    /**
     * Keeps the group that canJoin and the icon listeners read, wires the join button to it and
     * reapplies the current scroll state.
     */
    fun bindGroup(group: GroupInfo2, observerHelper: GroupMissionObserver?) {
        this.group = group
        joinButton.setOnClickListener(JoinClickListener(joinButton, group, observerHelper))
        checkJoin()
        rightContainer.visibility = if (atTop && !canJoin()) View.VISIBLE else View.INVISIBLE
    }

    fun updateScroll(y: Int, maxY: Int) {
        // Example: with y = 0 and maxY = 0, both flags are set, so a non-member gets the join
        // button and a leader or member gets the icon row.
        atTop = (y == 0)
        atBottom = (y == maxY)
        checkJoin()
        // Pin and share icons only show at the top for leaders and members
        rightContainer.visibility = if (atTop && !canJoin()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * With no group bound, both comparisons see null, which differs from either role, so this
     * returns true and the viewer is treated as able to join.
     */
    private fun canJoin(): Boolean {
        return this.group?.relationWithCurUser != Common.RoleType.Leader &&
                this.group?.relationWithCurUser != Common.RoleType.Member
    }

    // Expands the join button at the bottom for users outside the group, collapses it otherwise
    private fun checkJoin() {
        // The expand runs only on the change into being joinable at the bottom. Repeated scroll
        // calls while the button is already visible do nothing.
        if (atBottom && canJoin() && !joinVisible) {
            joinVisible = true
            // Spreading the two-element array gives ofInt(collapsedWidth, expandedWidth), and each
            // animated value goes to a listener built on joinButton.
            val joinExpand = ValueAnimator.ofInt(*arrayOf(Dimens.collapsedWidth, Dimens.expandedWidth).toIntArray())
            joinExpand.duration = 200L
            joinExpand.interpolator = AnimationCurves.standardCurve
            joinExpand.addUpdateListener(FeedMarginAnimatorAlt(joinButton))
            val joinFade = ObjectAnimator.ofFloat(joinButton, "alpha", 0f, 1f).apply {
                duration = 200L
                interpolator = AnimationCurves.linearCurve
            }
            // Width and alpha run in parallel over the same 200 ms, with the width on the standard
            // curve and the alpha linear.
            AnimatorSet().apply {
                playTogether(joinExpand, joinFade)
                start()
            }
        } else if ((!atBottom || !canJoin()) && joinVisible) {
            joinVisible = false
            val joinCollapse = ValueAnimator.ofInt(*arrayOf(Dimens.expandedWidth, Dimens.collapsedWidth).toIntArray())
            joinCollapse.duration = 200L
            joinCollapse.interpolator = AnimationCurves.standardCurve
            joinCollapse.addUpdateListener(FeedMarginAnimator(joinButton))
            val joinScale = ObjectAnimator.ofFloat(joinButton, "alpha", 1f, 0f).apply {
                duration = 200L
                interpolator = AnimationCurves.linearCurve
            }
            AnimatorSet().apply {
                playTogether(joinCollapse, joinScale)
                start()
            }
        }
    }


    companion object {
        /**
         * Compares alpha with 1 through isFloatEqual. The back, pin and share listeners each
         * ignore taps unless this returns true.
         */
        fun isFullyVisible(layout: GroupHeaderLayout): Boolean {
            return isFloatEqual(layout.alpha, 1f)
        }
    }
}
