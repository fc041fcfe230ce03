/*
 * Slides a sub-window by the view's size times the animated value. It moves vertically at floating
 * level 0 or for BOTTOM_ENTER, and horizontally otherwise. At level 0 it also fades the black
 * mask.
 */
package app.subwindow.half.indicator

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View

class SlideUpdateListener(val dragController: SubWindowDragController, val animType: AnimType, val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        if (dragController.getFloatingLayerLevel() == 0
            || animType == AnimType.BOTTOM_ENTER
        ) {
            view.translationY = view.height * value
        } else {
            view.translationX = view.width * value
        }
        if (dragController.getFloatingLayerLevel() == 0) {
            // Alpha falls as the value rises: value 0 gives 128, 0.5 gives 64 and 1 gives 0.
            dragController.setMaskColor((128.times(1 - value)).toInt().let {
                Color.argb(it, 0, 0, 0)
            })
        }
    }
}
