/*
 * Builds ValueAnimator-based title bar transitions. The fade animator drives the centre view's
 * alpha, scale and horizontal offset from one value. The slide animator moves the bar through
 * setPaddingOffset. The padding-top animator changes a view's top padding and fetches the view
 * again on each frame.
 */
package app.titlebar

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import app.anim.AnimationCurves
import app.anim.config.Dimens
import kotlin.math.abs

fun createFadeAnimator(titleBar: TitleBarView, showContent: Boolean): Animator {
    val fromAlpha: Float
    val toAlpha: Float
    if (showContent) {
        fromAlpha = 0f
        toAlpha = 1f
    } else {
        fromAlpha = 1f
        toAlpha = 0f
    }
    // When hiding, this is the gap from the view's left edge to where content of contentWidth
    // would sit centred. For example, a screen of 1080, content of 600 and left of 100 give 240 -
    // 100 = 140. When showing, it starts from the current translation.
    val translateDistanceX = if (showContent) {
        titleBar.centerView.translationX
    } else {
        (Dimens.screenWidth - titleBar.contentWidth) / 2f - titleBar.centerView.left
    }
    // 缩小动画幅度
    val reducedTranslateDistanceX = if (showContent) translateDistanceX else (translateDistanceX * 0.8f)

    val animator = ValueAnimator.ofFloat(fromAlpha, toAlpha)
    animator.duration = 100
    animator.interpolator = AnimationCurves.linearCurve

    animator.addUpdateListener {
        val alpha = it.animatedValue as Float
        titleBar.setContentAlpha(alpha)
        titleBar.setContentAlpha(alpha)
        // Scale runs from 0.8 at alpha 0 to 1 at alpha 1, and translation shrinks to 0 as alpha
        // reaches 1.
        titleBar.centerView.scaleX = 0.8f + (0.2f * alpha)
        titleBar.centerView.scaleY = 0.8f + (0.2f * alpha)
        titleBar.centerView.translationX = (1 - alpha) * reducedTranslateDistanceX
    }

    return animator
}

fun createSlideAnimator(titleBarView: TitleBarView, showContent: Boolean, paddingOffset: Int): Animator {
    // This is half the offset's size and is never positive. An offset of 60 or -60 gives -30.
    val slideDistance = -(abs(paddingOffset) * 0.5).toInt()

    val fromPaddingOffset: Int
    val toPaddingOffset: Int

    if (showContent) {
        fromPaddingOffset = slideDistance
        toPaddingOffset = 0
    } else {
        fromPaddingOffset = 0
        toPaddingOffset = slideDistance
    }

    val animator = ValueAnimator.ofInt(fromPaddingOffset, toPaddingOffset)
    animator.interpolator = AnimationCurves.easeInOutSymmetric
    animator.duration = 200
    animator.addUpdateListener {
        titleBarView.setPaddingOffset(it.animatedValue as Int)
    }
    return animator
}

fun createPaddingTopAnimator(
    viewGetter: () -> View?,
    paddingTop: Int
): Animator {
    // Starts from the view's current top padding. With no view, it starts from the target, so the
    // value never changes.
    val animator = ValueAnimator.ofInt(viewGetter()?.paddingTop ?: paddingTop, paddingTop)
    animator.interpolator = AnimationCurves.easeInOutSymmetric
    animator.duration = 200
    animator.addUpdateListener {
        // The view is fetched on every frame, so frames where it is null are skipped.
        val contentView = viewGetter()
        if (contentView != null) {
            contentView.setPadding(contentView.paddingLeft, it.animatedValue as Int, contentView.paddingRight, contentView.paddingBottom)
        }
    }
    return animator
}
