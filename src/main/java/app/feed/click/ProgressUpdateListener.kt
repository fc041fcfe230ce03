/*
 * Copies each animation frame's value, cast to Int, into a PublishingView's progress bar.
 */
package app.feed.click

import android.animation.ValueAnimator
import app.util2.animatedValueOrThrow

class ProgressUpdateListener(private val publishView: PublishingView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        publishView.progressBar.progress = it.animatedValueOrThrow as Int
    }
}
