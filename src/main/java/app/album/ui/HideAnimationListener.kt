/*
 * When the animation ends, this listener hides the owner's bucket container by setting it to GONE.
 */
package app.album.ui

import android.view.View
import android.view.animation.Animation
import app.smallvideo.musicheader.AnimationEndListener

internal class HideAnimationListener(private val owner: BucketPopupView) : AnimationEndListener() {
    override fun onAnimationEnd(animation: Animation?) {
        owner.bucketContainer.visibility = View.GONE
    }
}
