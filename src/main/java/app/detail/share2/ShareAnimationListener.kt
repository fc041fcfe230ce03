/*
 * Loops an animation by restarting the animator each time it ends, until it is cancelled. On
 * cancel, the share component's icon is reset to scale 1 on both axes.
 */
package app.detail.share2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.share.AbsShareComponent

class ShareAnimationListener(val shareComponent: AbsShareComponent) : AnimatorListenerAdapter() {
    /**
     * Never reset, so after one cancel this listener stops restarting the animation.
     */
    var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        shareComponent.weixinShareIconImage?.let {
            it.scaleX = 1f
            shareComponent.weixinShareIconImage?.scaleY = 1f
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            animation.start()
        }
    }
}
