/*
 * A LinearLayout that gives typed access to the child views of a two-line top header: the avatar,
 * name and follow button, the relationship and time texts with their separator dots, and the
 * action, recommend and decoration views. Each property looks up its view by id on first read and
 * keeps it. Because of the `!!`, a property throws if its id is missing at that moment, so read
 * properties only after the matching layout is in this view. The recommend indicator wraps a
 * ViewStub instead of a plain child. The nested listener dims a view while it is pressed.
 */
package com.bytedance.ugc.dockerview.top

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.ugc.dockerview.R
import com.bytedance.ugc.dockerview.usercard.RecommendUserIndicator
import com.bytedance.ugc.ugcapi.view.follow.FollowButton
import com.ss.android.article.base.ui.NightModeImageView
import com.ss.android.article.common.NightModeAsyncImageView
import com.ss.android.common.view.UserAvatarLiveViewFitLargeFont

class UgcTopTwoLineLayout protected constructor() : LinearLayout(null) {


    /**
     * Lazy `by` delegates run `findViewById` once. Later reads return the cached view even if the
     * hierarchy changes.
     */
    val u11TopTwoLineLayout: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.u11_two_two_line_layout)!!
    }
    val rightMenu: ImageView by lazy {
        findViewById<ImageView>(R.id.U11_top_two_right_menu)!!
    }
    val nameText: TextView by lazy {
        findViewById<TextView>(R.id.u11_top_two_line_name)!!
    }
    val followButton: FollowButton by lazy {
        findViewById<FollowButton>(R.id.u11_top_two_line_follow)!!
    }
    val dotAfterRelationship: View by lazy {
        findViewById<View>(R.id.dot_after_relationship)!!
    }
    val relationShipText: TextView by lazy {
        findViewById<TextView>(R.id.u11_top_two_line_relationship)!!
    }
    val dotAfterTime: View by lazy {
        findViewById<View>(R.id.dot_after_time)!!
    }
    val timeText: TextView by lazy {
        findViewById<TextView>(R.id.u11_top_two_line_time)!!
    }
    val centerDislikeIcon: ImageView by lazy {
        findViewById<ImageView>(R.id.center_vertical_dislike_btn)!!
    }
    val resendBtn: TextView by lazy {
        findViewById<TextView>(R.id.resend_post_btn)!!
    }
    val recommendArrowLayout: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.attention_arrow_layout)!!
    }
    val insRecommendArrow: NightModeImageView by lazy {
        findViewById<NightModeImageView>(R.id.attention_ins_tip)!!
    }
    val fbRecommendArrow: NightModeImageView by lazy {
        findViewById<NightModeImageView>(R.id.attention_fb_tip)!!
    }
    /**
     * Private, and reached only through `recommendIndicator`. That property hands this stub to the
     * indicator, so reading the indicator also resolves the stub.
     */
    private val recommendLayoutStub: ViewStub by lazy {
        findViewById<ViewStub>(R.id.recommend_import_layout)!!
    }
    /**
     * Built on first read with this layout's context. The stub is assigned inside `apply`, before
     * any caller gets the instance.
     */
    val recommendIndicator: RecommendUserIndicator by lazy {
        RecommendUserIndicator(context).apply {
            viewStub = recommendLayoutStub
        }
    }
    val avatarLiveView: UserAvatarLiveViewFitLargeFont by lazy {
        findViewById<UserAvatarLiveViewFitLargeFont>(R.id.u11_avatar_view)!!
    }
    val actionContainer: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.rl_follow_dislike)!!
    }
    val infoContainer: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.info_container)!!
    }

    val u11TopTwoContainer: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.u11_top_two_container)!!
    }
    val reasonText: TextView by lazy {
        findViewById<TextView>(R.id.tv_user_auth)!!
    }

    val userActionText: TextView by lazy {
        findViewById<TextView>(R.id.tv_user_action)!!
    }
    val secondLineLayout: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.second_line_layout)!!
    }

    val contentDecoration: NightModeAsyncImageView by lazy {
        this.findViewById<NightModeAsyncImageView>(R.id.content_decoration)!!
    }

    val waterMark: NightModeAsyncImageView by lazy {
        this.findViewById<NightModeAsyncImageView>(R.id.top_water_mark)!!
    }

    /**
     * The lint suppression is there because this method touches the icon's touch listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setOnPopIconClickListener(onClickListener: View.OnClickListener) {
        // Clears any earlier touch listener, such as an `InnerOnTouchListener`, so the icon only
        // reacts through the click listener.
        centerDislikeIcon.setOnTouchListener(null)
        centerDislikeIcon.setOnClickListener(onClickListener)
    }

    /**
     * Gives press feedback. Alpha goes to 0.5 on down and back to 1 on up or cancel.
     */
    class InnerOnTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Matches `event.action` directly. Any other action, such as a move, leaves the alpha
            // as it is.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP ->
                    v.alpha = 1f
            }
            // Returning false leaves the event unconsumed, so the view's normal click handling
            // still runs.
            return false
        }
    }
}
