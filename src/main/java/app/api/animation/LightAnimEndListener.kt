/*
 * Forwards the end of a Lottie animation to onEnd.
 */
package app.api.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.mvp.base.MvpContext
import kotlin.jvm.internal.Ref

class LightAnimEndListener(
    layout: LightAnchorLayout,
    name: String,
    private val onEnd: () -> Unit,
    private val onProgress: ((Float) -> Unit)?,
    endedFlag: Ref.BooleanRef,
    mvpContext: MvpContext
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }
}
