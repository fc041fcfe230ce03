/*
 * Ends a Fresco digit animation on its last frame: it stops the drawable and swaps the
 * LightNumberView from the animation to its static placeholder.
 */
package app.clean.lightnum

import android.view.View
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener

class NumberAnimationListener(val owner: AnimatedImageListener) : BaseAnimationListener() {
    override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
      // Frame numbers start at zero, so a 30-frame animation ends on frame 29.
      if (frameNumber == drawable.frameCount - 1) {
        drawable.stop()
        owner.owner.numberAnim.visibility = View.GONE
        owner.owner.lastFramePlaceHolder.visibility = View.VISIBLE
      }
    }
}
