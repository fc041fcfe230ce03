/*
 * Pauses and resumes the scrolling music-name marquee by driving the animator and translation
 * fields stored on the MarqueeView. startMarquee reuses one infinite linear animator, with a cycle
 * length taken from text width and speed. stopMarquee cancels it and saves the current offset as
 * the start offset. The view's tag marks whether it is running.
 */
package app.detail.tiktok.view

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import app.detail.control.DetailParams
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.widget.MarqueeView

class MarqueeController(root: View) {
    var detailParams: DetailParams? = null
    val rootView: View = root
    val marqueeView: MarqueeView? = root.findViewById(R.id.smallvideo_music_name)
    val musicWrapper: ViewGroup? = root.findViewById(R.id.smallvideo_ll_tiktok_detail_music_wrapper)

    /**
     * Does nothing until startMarquee has created the animator.
     */
    fun stopMarquee() {
        marqueeView?.mAnimator?.let {
            it.cancel()

            marqueeView.tag = false
            val translation = marqueeView.mCurrentTranslation
            // An offset at or past one full text width is moved back by one width, so -320 with
            // width 300 becomes -20. The saved offset then stays within a cycle.
            if (translation <= -marqueeView.mTextWidth) {
                // 从一个滚动周期的末尾到另一个滚动周期的末尾
                marqueeView.mCurrentTranslation = translation + marqueeView.mTextWidth
            }
            marqueeView.mStartTranslation = marqueeView.mCurrentTranslation
            marqueeView.translationX = marqueeView.mStartTranslation
        }
    }

    fun startMarquee() {
        marqueeView?.let {
            var animator = marqueeView.mAnimator
            if (animator == null) {
                // Created once and reused across start and stop. The MarqueeView itself receives
                // each frame's update.
                animator = ValueAnimator.ofFloat(0f, 1f)
                marqueeView.mAnimator = animator
                animator.interpolator = LinearInterpolator()
                animator.repeatCount = ValueAnimator.INFINITE
                animator.repeatMode = ValueAnimator.RESTART
                animator.addUpdateListener(marqueeView)
            }
            marqueeView.tag = true

            // Cycle length in ms is text width divided by speed, so width 300 at speed 60 gives
            // 5000 ms. It is recomputed on each start, so it follows text changes.
            animator.duration = (marqueeView.mTextWidth * 1000.0f / marqueeView.mSpeed).toLong()
            animator.start()
        }
    }
}
