/*
 * Draws three rounded vertical bars whose heights pulse in a staggered loop. Construction builds
 * one repeating animator per bar, each writing into the shared scales list and invalidating, plus
 * an AnimatorSet that delays their starts by 200 ms steps; onMeasure caches the size and bar width
 * that onDraw reads. The set starts on attach and stops on detach, and between those calls the
 * view is registered on the bus, where each OnTabChangeEvent starts or stops it depending on where
 * the view's top-left corner lies against the screen size.
 */
package app.feed.loading

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.ss.android.article.base.feature.feed.OnTabChangeEvent
import com.bytedance.android.standard.tools.device.DeviceUtils
import com.bytedance.common.utility.UIUtils
import com.ss.android.common.animate.CubicBezierInterpolator
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber

/**
 * 自定义View：Loading 点动画
 */
class LoadingDotsView(context: Context) : View(context, null, 0) {

    /**
     * Created once in init; startAnimation and stopAnimation both act on this same set.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Current height factor of each bar, left to right; init fills three entries of 1.0 and the
     * update listeners overwrite them with values between 0.3 and 1.0.
     */
    private val scales = ArrayList<Float>()
    private val paint = Paint()
    /**
     * Cached by onMeasure and 0 until the first measure, so any earlier draw produces empty rects.
     */
    private var height = 0
    private var width = 0
    /**
     * Bar width, 17% of the measured width; it is still 0 when init sets the stroke width.
     */
    private var gap = 0f

    init {
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.strokeWidth = gap
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL

        if (animatorSet == null) {
            // One entry per bar, so onDraw's size check passes from the very first frame.
            scales.add(1.0f)
            scales.add(1.0f)
            scales.add(1.0f)
            // These keyframes shape one cycle: full height at the start, 30% at the midpoint, full
            // height at the end, each segment eased by the same cubic curve; with the 700 ms
            // duration the bar is at 0.3 at 350 ms.
            val keyframe1 = Keyframe.ofFloat(0.0f, 1f)
            keyframe1.interpolator = CubicBezierInterpolator(0.4, 0.0, 0.6, 1.0)
            val keyframe2 = Keyframe.ofFloat(0.5f, 0.3f)
            keyframe2.interpolator = CubicBezierInterpolator(0.4, 0.0, 0.6, 1.0)
            val keyframe3 = Keyframe.ofFloat(1f, 1f)
            keyframe3.interpolator = CubicBezierInterpolator(0.4, 0.0, 0.6, 1.0)
            // The property name only labels the values; there is no target object, and the
            // listener reads animatedValue.
            var animator0 = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofKeyframe("data", keyframe1, keyframe2, keyframe3)
            )
            // Repeats forever, so the bar keeps pulsing until stopAnimation cancels the set.
            animator0.repeatMode = ValueAnimator.RESTART
            animator0.repeatCount = ValueAnimator.INFINITE
            animator0.duration = 700
            // Each frame stores bar 0's new factor and requests a redraw; the other two animators
            // do the same for bars 1 and 2.
            animator0.addUpdateListener {
                scales[0] = it.animatedValue as Float
                invalidate()
            }
            val keyframe4 = Keyframe.ofFloat(0.0f, 1f)
            keyframe4.interpolator = CubicBezierInterpolator(0.4, 0.0, 0.6, 1.0)
            val keyframe5 = Keyframe.ofFloat(0.5f, 0.3f)
            keyframe5.interpolator = CubicBezierInterpolator(0.4, 0.0, 0.6, 1.0)
            val keyframe6 = Keyframe.ofFloat(1f, 1f)
            keyframe6.interpolator = CubicBezierInterpolator(0.4, 0.0, 0.6, 1.0)
            var animator1 = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofKeyframe("data", keyframe4, keyframe5, keyframe6)
            )
            animator1.repeatMode = ValueAnimator.RESTART
            animator1.repeatCount = ValueAnimator.INFINITE
            animator1.duration = 700
            animator1.addUpdateListener {
                scales[1] = it.animatedValue as Float
                invalidate()
            }
            val keyframe7 = Keyframe.ofFloat(0.0f, 1f)
            keyframe7.interpolator = CubicBezierInterpolator(0.4, 0.0, 0.6, 1.0)
            val keyframe8 = Keyframe.ofFloat(0.5f, 0.3f)
            keyframe8.interpolator = CubicBezierInterpolator(0.4, 0.0, 0.6, 1.0)
            val keyframe9 = Keyframe.ofFloat(1f, 1f)
            keyframe9.interpolator = CubicBezierInterpolator(0.4, 0.0, 0.6, 1.0)
            var animator2 = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofKeyframe("data", keyframe7, keyframe8, keyframe9)
            )
            animator2.repeatMode = ValueAnimator.RESTART
            animator2.repeatCount = ValueAnimator.INFINITE
            animator2.duration = 700
            animator2.addUpdateListener {
                scales[2] = it.animatedValue as Float
                invalidate()
            }

            animatorSet = AnimatorSet()
            // after(delay) staggers the starts: bar 0 at 0 ms, bar 1 at 200 ms, bar 2 at 400 ms,
            // so the dip travels left to right and each bar then loops every 700 ms with that
            // offset kept.
            animatorSet?.play(animator0)?.after(0)
            animatorSet?.play(animator1)?.after(200)
            animatorSet?.play(animator2)?.after(400)

        }
    }

    /**
     * Reached through the bus only while registered, between onAttachedToWindow and
     * onDetachedFromWindow; the event's contents are not read.
     */
    @Subscriber
    private fun onFeedChangeTabEvent(event: OnTabChangeEvent) {
        var localLocation = IntArray(2)
        getLocationOnScreen(localLocation)
        var x = localLocation[0]
        var y = localLocation[1]
        var screenWidth = DeviceUtils.getScreenWidth(context)
        var screenHeight = DeviceUtils.getScreenHeight(context)
        // Only the top-left corner is tested, and a corner exactly on the edge counts as visible:
        // with a screen width of 1080, x = 1080 starts the animation while x = 1081 or x = -1
        // stops it.
        if (x < 0 || screenWidth < x || y < 0 || screenHeight < y) {
            stopAnimation()
        } else {
            startAnimation()
        }
    }

    fun startAnimation() {
        animatorSet?.start()
    }

    fun stopAnimation() {
        // Cancelling does not reset scales, so a stopped view keeps drawing the bars at their last
        // heights.
        animatorSet?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so tab events reach the view only
        // while it is attached.
        BusProvider.register(this)
        startAnimation()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BusProvider.unregister(this)
        stopAnimation()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (scales.size < 3) {
            return
        }
        // The left bar starts 7.8% in from the left, the middle bar is centred and the right bar
        // ends 7.8% in from the right; each is centred vertically on height/2 with its half-height
        // scaled by its factor. With width 100 and height 40, gap is 17, the bars span x 7.8–24.8,
        // 41.5–58.5 and 75.2–92.2, and a factor of 0.3 gives y 14–26.
        canvas.drawRoundRect(RectF(width * 0.078f, height / 2 - height / 2.0f * scales[0], width * 0.078f + gap, height / 2 + height / 2.0f * scales[0]), UIUtils.dip2Px(context, 1f), UIUtils.dip2Px(context, 1f), paint)
        canvas.drawRoundRect(RectF(width / 2 - gap / 2.0f, height / 2 - height / 2.0f * scales[1], width / 2 + gap / 2.0f, height / 2 + height / 2.0f * scales[1]), UIUtils.dip2Px(context, 1f), UIUtils.dip2Px(context, 1f), paint)
        canvas.drawRoundRect(RectF(width - width * 0.078f - gap, height / 2 - height / 2.0f * scales[2], width - width * 0.078f, height / 2 + height / 2.0f * scales[2]), UIUtils.dip2Px(context, 1f), UIUtils.dip2Px(context, 1f), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure settles measuredWidth and measuredHeight first; the cached copies drive
        // every later onDraw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        height = measuredHeight
        width = measuredWidth
        gap = width * 0.17f
    }

}
