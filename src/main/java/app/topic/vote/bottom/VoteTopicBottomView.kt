/*
 * Shows a two-button vote bar whose labels and clicks come from the first two follow_shoot_params
 * of the bound ForumInfo, and slides it in or out as the host reports a fraction. The showing and
 * slidingOut flags record which animation is running, so repeated fraction updates start each
 * animation only once and an update in the other direction cancels it. Show events are reported
 * when binding to an already visible bar, on the first slide-in, and on each resume after the
 * first.
 */
package app.topic.vote.bottom

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import app.util2.StringLogUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.smallvideo.plugin.R
import com.bytedance.tiktok.base.model.topic.ForumInfo
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

class VoteTopicBottomView : VoteTopicBase {

    /**
     * Inflated without a parent, so the root's layout params come from whatever container the host
     * adds getRootView() to.
     */
    @JvmField val rootView = LayoutInflater.from(activity).inflate(R.layout.smallvideo_layout_vote_topic_bottom, null, false) as ViewGroup
    override fun getRootView(): View = rootView
    val leftVoteText = rootView.findViewById<TextView>(R.id.bottom_vote_left)
    val rightVoteText = rootView.findViewById<TextView>(R.id.bottom_vote_right)
    val leftContainer = rootView.findViewById<FrameLayout>(R.id.bottom_vote_left_container)
    val rightContainer = rootView.findViewById<FrameLayout>(R.id.bottom_vote_right_container)

    /**
     * Limits setAlphaFraction to one show report per instance; later reports come from
     * bindForumInfo and onResume.
     */
    var firstShow = true
    @JvmField var slidingOut = false
    @JvmField var showing = false
    var firstResume = true
    var forumInfo: ForumInfo? = null

    constructor(activity: Activity, voteId: Long) : super(activity, voteId)

    init {
        val drawableRes = R.drawable.smallvideo_ic_music_collection_shoot_day
        leftVoteText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
        rightVoteText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }

    override fun bindForumInfo(forumInfo: ForumInfo?) {
        if (forumInfo == null) {
            return
        }
        // Stored before the size check, so reportShowEvents can read it later even though it does
        // nothing until at least two candidates exist.
        this.forumInfo = forumInfo
        val count = forumInfo.vote_info?.follow_shoot_params?.size ?: 0
        // With fewer than two candidates, the labels and click listeners keep whatever they held
        // before.
        if (count < 2) {
            return
        }
        if (UIUtils.isViewVisible(rootView)) {
            reportShowEvents()
        }
        leftVoteText.text = forumInfo.vote_info?.follow_shoot_params?.get(0)?.role_name
        // The lambda captures this call's forumInfo parameter, not the field, so each click uses
        // the info from the bind that set the listener.
        leftContainer.setOnClickListener {
            handleVoteClick(forumInfo, 0, "bottom")
        }
        rightVoteText.text = forumInfo.vote_info?.follow_shoot_params?.get(1)?.role_name
        rightContainer.setOnClickListener {
            handleVoteClick(forumInfo, 1, "bottom")
        }
    }

    override fun setAlphaFraction(fraction: Float) {
        // At 0.9 or above the bar slides in, and below it slides out; e.g. 0.95 shows it and 0.89
        // hides it.
        if (fraction >= 0.9) {
            // An in-progress slide-out is cancelled and its flag cleared before a slide-in may
            // start.
            if (slidingOut) {
                rootView.clearAnimation()
                slidingOut = false
            }
            // A slide-in starts only when none is already running and the bar is not yet visible.
            if (!showing && !UIUtils.isViewVisible(rootView)) {
                showing = true
                if (firstShow) {
                    reportShowEvents()
                    firstShow = false
                }
                rootView.visibility = View.VISIBLE
                rootView.postDelayed(ResetIFlagRunnable(this), 600)
                val animation = AnimationUtils.loadAnimation(activity, R.anim.smallvideo_anim_topic_bottom_slide_in)
                animation.setAnimationListener(ClearIFlagAnimationListener(this))
                // Both directions use the same cubic-bezier curve with control points (0.32, 0.94)
                // and (0.60, 1.0).
                animation.interpolator = PathInterpolatorCompat.create(0.32f, 0.94f, 0.60f, 1.0f)
                rootView.startAnimation(animation)
            }
        } else {
            // Mirrors the branch above: a running slide-in is cancelled before a slide-out may
            // begin.
            if (showing) {
                rootView.clearAnimation()
                showing = false
            }
            // slidingOut stops the slide-out from restarting while the bar is still visible during
            // its animation.
            if (!slidingOut && UIUtils.isViewVisible(rootView)) {
                slidingOut = true
                rootView.postDelayed(ResetHFlagRunnable(this), 600)
                val animation = AnimationUtils.loadAnimation(activity, R.anim.smallvideo_anim_topic_bottom_slide_out)
                animation.setAnimationListener(HideAnimationListener(this))
                animation.interpolator = PathInterpolatorCompat.create(0.32f, 0.94f, 0.60f, 1.0f)
                rootView.startAnimation(animation)
            }
        }
    }

    /**
     * Sends one show_publisher event per candidate, with role_type from entries 0 and 1. Does
     * nothing while forumInfo is null or has fewer than two candidates.
     */
    fun reportShowEvents() {
        forumInfo?.let {
            if ((it.vote_info?.follow_shoot_params?.size ?: 0) < 2) return@let
            val json = StringLogUtils.createJsonWithString("entrance", "concern")
            json.put("concern_id", voteId)
            json.put("role_type", it.vote_info?.follow_shoot_params?.get(0)?.role_type)
            json.put("forum_id", it.forum_id)
            json.put("forum_type", it.forum_type)
            AppLogNewUtils.onEventV3("show_publisher", json)
            // The second payload sets entrance itself and differs from the first only in
            // role_type, which comes from entry 1.
            val json2 = JSONObject()
            json2.put("entrance", "concern")
            json2.put("concern_id", voteId)
            json2.put("role_type", it.vote_info?.follow_shoot_params?.get(1)?.role_type)
            json2.put("forum_id", it.forum_id)
            json2.put("forum_type", it.forum_type)
            AppLogNewUtils.onEventV3("show_publisher", json2)
        }
    }

    override fun onResume() {
        // The first resume only clears firstResume; each later resume reports again if the bar is
        // visible.
        if (!firstResume && UIUtils.isViewVisible(rootView)) {
            reportShowEvents()
        }
        firstResume = false
    }
}
