/*
 * Presenter for a full-size tips overlay whose text container fades in and out. Callers set
 * tipsText, call showTips(true), then post showTips(false) on the shared handler. Each showTips
 * call cancels the previous fade, so only one fade animator runs at a time. Detaching clears the
 * handler, which drops any queued hide.
 */
package app.belvorix.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import app.belvorix.state.LandScapeViewHolder
import com.bytedance.common.utility.UIUtils
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.widget.FastPlayTipsLayout

internal class FastPlayTipsPresenter(rootView: View, adapter: LandScapeAdapter) : LandScapeViewHolder<LandScapeAdapter>(rootView, adapter) {

    val tipsLayout = rootView.findViewById(R.id.fast_play_tips) as FastPlayTipsLayout
    private val tipsContainer = rootView.findViewById(R.id.common_text_tips_layout) as ViewGroup//渐现、隐
    val tipsText = rootView.findViewById(R.id.common_text_view) as TextView
    override val isEnabled: Boolean get() {
        return false
    }

    val handler = Handler(Looper.getMainLooper())
    override fun createLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(-1, -1)
    }

    var tipsString = rootView.context?.getString(R.string.toutiao_video_half_width_space)

    override fun onAttach() {
    }

    override fun onDetach() {
        // Removes every pending callback, including a delayed hide that a caller posted through
        // this handler.
        handler.removeCallbacksAndMessages(null)
    }

    private var animator: ObjectAnimator? = null
    var shown = false
    /** Whether the finish tip was shown; reset when the tips hide. */
    @JvmField var hasShownFinish = false

    /**
     * 显示隐藏提示
     */
    fun showTips(show: Boolean) {
        // Cancelling fires the old listener's onAnimationCancel, which sets that earlier call's
        // final visibility before the new fade starts. For example, a hide interrupted by a show
        // first sets GONE, and the show path then makes the container visible again.
        animator?.cancel()
        animator = if (!show) {
            ObjectAnimator.ofFloat(tipsContainer, "alpha", 1f, 0f)
        } else {
            // The container must be visible before fading in, or the alpha change would not be
            // seen.
            UIUtils.setViewVisibility(tipsContainer, View.VISIBLE)
            ObjectAnimator.ofFloat(tipsContainer, "alpha", 0f, 1f)
        }
        animator?.interpolator = LinearInterpolator()
        animator?.duration = 200
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // When the fade ends, a show leaves the container VISIBLE and a hide leaves it
                // GONE.
                UIUtils.setViewVisibility(tipsContainer, if (show) View.VISIBLE else View.GONE)
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                UIUtils.setViewVisibility(tipsContainer, if (show) View.VISIBLE else View.GONE)
            }
        })
        animator?.start()
    }
}
