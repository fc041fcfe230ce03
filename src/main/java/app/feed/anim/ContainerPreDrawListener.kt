/*
 * Plays the entrance once, on the container's first draw pass. The layer fades from 0 to 1 alpha
 * over 200 ms while the container slides from the offset to 0 over 400 ms, unless the host
 * supplies its own enterAnimators.
 */
package app.feed.anim

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import app.anim.AnimationCurves
import app.anim.config.Dimens

class ContainerPreDrawListener(val host: BaseTransitionActivity<*>) :
    ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removed first so later frames never restart the entrance.
        host.container.viewTreeObserver.removeOnPreDrawListener(this)
        host.container.height

        val alphaAnimator = ObjectAnimator.ofFloat(host.layer, "alpha", 0f, 1f).apply {
            duration = 200L
            interpolator = AnimationCurves.linearCurve
        }

        val translateAnimator = ObjectAnimator.ofFloat(
            host.container,
            "translationY",
            Dimens.translationOffset.toFloat(),
            0f
        ).apply {
            duration = 400L
            interpolator = AnimationCurves.standardCurve
            addListener(host.listenerProvider.value)
        }

        val animators = if (host.enterAnimators.isNotEmpty()) {
            host.enterAnimators.onEach {
                if (it.target as View == host.container) it.addListener(host.listenerProvider.value)
            }
        } else {
            mutableListOf(alphaAnimator, translateAnimator)
        }

        AnimatorSet().apply { playTogether(*animators.toTypedArray()) }.start()

        // Returning true lets this frame go ahead and draw.
        return true
    }
}
