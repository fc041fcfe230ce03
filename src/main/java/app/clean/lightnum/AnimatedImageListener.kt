/*
 * Once Fresco sets the final image, attaches a NumberAnimationListener to the animated drawable,
 * so the owning LightNumberView switches to its static digit at the last frame.
 */
package app.clean.lightnum

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo

class AnimatedImageListener(val owner: LightNumberView) : BaseControllerListener<ImageInfo>() {
  override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
    val anim = animatable as AnimatedDrawable2
    anim.setAnimationListener(NumberAnimationListener(this))
  }
}
