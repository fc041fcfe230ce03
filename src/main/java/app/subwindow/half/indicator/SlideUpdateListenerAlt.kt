/*
 * Each animation frame moves the view by its height or width times the animated value. The move is
 * vertical at floating level 0 or for BOTTOM_ENTER, horizontal otherwise. At level 0 the mask
 * alpha is also set from the value.
 */
package app.subwindow.half.indicator

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View

class SlideUpdateListenerAlt(
    val dragController: SubWindowDragController,
    val animType: AnimType, val view: View
) : ValueAnimator.AnimatorUpdateListener {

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
            // For example, value 0.25 gives alpha 96 and value 1 leaves the mask fully clear.
            dragController.setMaskColor((128.times(1 - value)).toInt().let {
                Color.argb(it, 0, 0, 0)
            })
        }
    }
}
