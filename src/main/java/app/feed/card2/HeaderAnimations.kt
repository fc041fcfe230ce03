/*
 * Builds and starts 200 ms animations for three header views. Show and hide each play one shared
 * fade animator and one vertical slide animator per view together. The fade writes the same value
 * to all three views' alpha, so they fade in step. Each slide moves between zero and
 * Dimens.headerSlideDistance, in a direction set by toShow.
 */
package app.feed.card2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import app.anim.AnimationCurves
import app.anim.config.Dimens

object HeaderAnimations {
fun showHeader(avatar: View, sourceName: View, subscribeBtn: View) {
    val value = listOf(
        createAlphaAnimator(
            avatar,
            sourceName,
            subscribeBtn,
            toShow = true
        ),
        createTranslateAnimator(avatar, toShow = true),
        createTranslateAnimator(sourceName, toShow = true),
        createTranslateAnimator(subscribeBtn, toShow = true)
    )
    // playTogether starts the fade and the three slides at once, and all of them last 200 ms, so
    // they finish together.
    AnimatorSet().apply {
        playTogether(value)
        start()
    }
}

fun hideHeader(avatar: View, sourceName: View, subscribeBtn: View) {
    val value = listOf(
        createAlphaAnimator(
            avatar,
            sourceName,
            subscribeBtn,
            toShow = false
        ),
        createTranslateAnimator(avatar, toShow = false),
        createTranslateAnimator(sourceName, toShow = false),
        createTranslateAnimator(subscribeBtn, toShow = false)
    )
    AnimatorSet().apply {
        playTogether(value)
        start()
    }
}

fun createAlphaAnimator(
    avatarView: View,
    postNameView: View,
    headActionTextView: View,
    toShow: Boolean
): ValueAnimator {
    // Runs from 0 to 1 when showing and from 1 to 0 when hiding. The listener casts animatedValue
    // to Float, which ofFloat produces.
    return ValueAnimator.ofFloat(
        (if (toShow) 0f else 1f),
        (if (toShow) 1f else 0f)
    ).apply {
        interpolator = AnimationCurves.linearCurve
        repeatCount = 0
        duration = 200
        addUpdateListener {
            (avatarView.alpha) = (it.animatedValue as Float)
            (postNameView.alpha) = (it.animatedValue as Float)
            (headActionTextView.alpha) = (it.animatedValue as Float)
        }
    }
}

/**
 * The base term is 0 in either branch, so the view's current translationY is ignored. Showing
 * always runs from headerSlideDistance to 0, and hiding runs from 0 to headerSlideDistance.
 */
fun createTranslateAnimator(target: View, toShow: Boolean): ObjectAnimator {
    // showing slides in from the offset, hiding slides out to it
    return ObjectAnimator.ofFloat(
        target,
        "translationY",
        (if (target.translationY == 0f) {
            target.translationY
        } else 0f) + (if (toShow) Dimens.headerSlideDistance.toFloat() else 0f),
        (if (target.translationY == 0f) {
            target.translationY
        } else 0f) + (if (toShow) 0f else Dimens.headerSlideDistance.toFloat())
    ).apply {
        interpolator = AnimationCurves.standardCurve
        duration = 200
        repeatCount = 0
    }
}
}
