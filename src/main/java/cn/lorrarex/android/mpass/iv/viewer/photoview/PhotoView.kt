package cn.lorrarex.android.mpass.iv.viewer.photoview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

/**
 * An image view that zooms (pinch, 1x to 3x) and pans while zoomed. The zoom is a matrix applied
 * on top of the image's own scale type; the attacher holds it.
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    val attacher = PhotoViewAttacher(this)

    val scale: Float
        get() = attacher.scale

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.concat(attacher.suppMatrix)
        super.onDraw(canvas)
        canvas.restore()
    }

    private var zoomGesture = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            zoomGesture = false
        }
        if (attacher.onTouch(event)) {
            zoomGesture = true
        }
        // A pinch or a pan is no click: the press is cancelled. A plain tap still reaches the
        // click listener.
        if (zoomGesture) {
            val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
            super.onTouchEvent(cancel)
            cancel.recycle()
            return true
        }
        return super.onTouchEvent(event)
    }
}

class PhotoViewAttacher(val imageView: ImageView) {
    val suppMatrix = Matrix()
    private val values = FloatArray(9)

    val scaleDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            suppMatrix.postScale(target / scale, target / scale, detector.focusX, detector.focusY)
            update()
            return true
        }
    })

    private val panDetector = GestureDetector(imageView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= MIN_SCALE) return false
            suppMatrix.postTranslate(-distanceX, -distanceY)
            update()
            return true
        }
    })

    val scale: Float
        get() {
            suppMatrix.getValues(values)
            return values[Matrix.MSCALE_X]
        }

    /** The image's scale-type matrix followed by the zoom. */
    val displayMatrix: Matrix
        get() = Matrix(imageView.imageMatrix).apply { postConcat(suppMatrix) }

    /** Where the drawable lies in the view under the given matrix; null without a drawable. */
    fun getDisplayRect(matrix: Matrix): RectF? {
        val d = imageView.drawable ?: return null
        return RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()).also { matrix.mapRect(it) }
    }

    fun setScale(scale: Float, animate: Boolean) {
        val from = this.scale
        val cx = imageView.width / 2f
        val cy = imageView.height / 2f
        if (!animate) {
            suppMatrix.setScale(scale, scale, cx, cy)
            update()
            return
        }
        ValueAnimator.ofFloat(from, scale).apply {
            duration = 200L
            addUpdateListener {
                val s = it.animatedValue as Float
                // Back to 1x the pan is dropped too, so the image ends where it began.
                suppMatrix.setScale(s, s, cx, cy)
                update()
            }
            start()
        }
    }

    /** Whether the event zoomed or panned the image. */
    fun onTouch(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        val panned = panDetector.onTouchEvent(event)
        if (scale > MIN_SCALE) {
            imageView.parent?.requestDisallowInterceptTouchEvent(true)
        }
        return panned || scaleDetector.isInProgress || event.pointerCount > 1
    }

    private fun update() {
        imageView.invalidate()
    }

    companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 3f
    }
}
