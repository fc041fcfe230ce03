package app.draggable.zoom

import android.animation.ValueAnimator
import android.view.View

/**
 * The drag-to-dismiss state of one page: how far its image is moved, shrunk and faded, and the
 * enter and exit animations. The listener gets the background dim (the image's opacity) and the
 * exit.
 */
class GestureState(val target: View, @JvmField var listener: Listener?) {
    interface Listener {
        fun onDimAmount(dimAmount: Float)
        fun onExit()
    }

    interface AnimationCallback {
        fun onStart()
        fun onEnd()
    }

    @JvmField var animating = false
    var exiting = false
    var isExitEnabled = true
    var touchDownX = 0f
    var touchDownY = 0f
    var basicTranslateY = 0f
    var translateX = 0f
    var translateY = 0f
    var widthScale = 1f
    var heightScale = 1f
    var dragAlpha = 1f
    val minScale = 0.3f
    val baseWidth: Int get() = target.width
    val baseHeight: Int get() = target.height
    var currentWidth = 0
    var currentHeight = 0

    fun updateTransform() {
        target.translationX = translateX
        target.translationY = translateY
        target.scaleX = widthScale
        target.scaleY = heightScale
        listener?.onDimAmount(dragAlpha)
    }

    fun reset() {
        touchDownX = 0f
        touchDownY = 0f
        translateX = 0f
        translateY = basicTranslateY
        widthScale = 1f
        heightScale = 1f
        dragAlpha = 1f
        updateTransform()
    }

    /** The page at rest: image in place, background fully dimmed. */
    fun complete() = reset()

    /** Grows the image from its smallest size into place, then calls back. */
    fun enterWithAnimator(callback: AnimationCallback) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = DURATION
        animator.addUpdateListener {
            val f = it.animatedValue as Float
            widthScale = minScale + (1 - minScale) * f
            heightScale = widthScale
            dragAlpha = f
            updateTransform()
        }
        animator.addListener(CallbackAnimatorListener(this, DURATION.toInt(), translateX, translateY, minScale, 0f, basicTranslateY, 1f, 1f, true, callback))
        animator.start()
    }

    /** Leaves the page, shrinking and fading the image first when animated. */
    fun exit(animate: Boolean) {
        exiting = true
        if (!animate) {
            listener?.onExit()
            return
        }
        val fromScale = heightScale
        val fromAlpha = dragAlpha
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = DURATION
        animator.addUpdateListener {
            val f = it.animatedValue as Float
            widthScale = fromScale + (minScale - fromScale) * f
            heightScale = widthScale
            dragAlpha = fromAlpha * (1 - f)
            updateTransform()
        }
        animator.addListener(OpenAnimatorListener(this, translateX, translateY, translateX, translateY, fromScale, minScale, fromAlpha, 0f, 0f, true))
        animator.start()
    }

    companion object {
        const val DURATION = 200L
    }
}
