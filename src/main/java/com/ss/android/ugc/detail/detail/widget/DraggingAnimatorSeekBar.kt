/*
 * Draws a horizontal track with a main and a secondary progress, both in percent, plus a round
 * thumb, and lets the user drag the thumb. onMeasure sets trackStartX, trackEndX and trackLength
 * from the padding. onDraw and onTouchEvent use them to turn progress into x and back, with x =
 * trackStartX + trackLength / 100 * progress. Touch handling starts a drag on ACTION_DOWN or after
 * a horizontal move past the touch slop, and reports start, change and stop to the listener. It
 * also calls animateThumbRadius to grow or shrink the thumb and the progress line. The size
 * setters clear the shared enlarged flag to null, so the next animateThumbRadius call runs even if
 * it asks for the same direction again.
 */
package com.ss.android.ugc.detail.detail.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import app.detail.swipe.SwipeMarker
import com.bytedance.common.utility.UIUtils
import com.ss.android.ugc.detail.R
import kotlin.jvm.JvmOverloads

class DraggingAnimatorSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Main progress in percent. The touch paths keep it in 0..100 because they clamp thumbCenterX
     * to the track before converting.
     */
    private var progressValue = 0f
    /**
     * Secondary progress on the same percent scale, drawn from the thumb up to its own x position.
     */
    private var secondaryProgressValue = 0f
    private var seekBarCallback: SwipeMarker? = null
    /**
     * Stroke width of the progress line in pixels as drawn; animateThumbRadius raises it above
     * progressHeightBase while enlarged.
     */
    private var progressHeight: Int = 0

    /**
     * Sets both the drawn and the resting width, so any enlargement is replaced until the next
     * animation frame sets it again.
     */
    fun setProgressHeight(width: Int) {
        progressHeight = width
        progressHeightBase = width
        invalidate()
    }

    /**
     * Resting width. The background and secondary lines are drawn one pixel thinner than this.
     */
    private var progressHeightBase: Int = 0

    /**
     * Multiplier on the dp added to the line at full enlargement. With base 2 px, scale 1 and
     * dp1Px 3, the line ends at (2 + 1 * 3).toInt() = 5 px.
     */
    var progressHeightScale: Float = 1f
        set(value) {
            if (field != value) {
                // Clearing enlarged lets the next animateThumbRadius call run even for the current
                // direction, so the new scale is applied.
                enlarged = null
                field = value
            }
        }

    /**
     * Used when the thumb is at rest; onDraw switches to progressColorOnDragging whenever
     * thumbRadius exceeds thumbRadiusNormal.
     */
    var progressColor: Int = 0
        set(color) {
            field = color
            invalidate()
        }
    var secondaryProgressColor: Int = 0
        set(color) {
            field = color
            invalidate()
        }
    var backgroundProgressColor: Int = 0
        set(color) {
            field = color
            invalidate()
        }
    var thumbColor: Int = 0
        set(color) {
            field = color
            invalidate()
        }
    /**
     * Radius actually drawn. animateThumbRadius moves it between thumbRadiusNormal and
     * thumbRadiusOnDragging, and onMeasure reserves twice this value in height.
     */
    private var thumbRadius: Float = 0.toFloat()
    var thumbRadiusNormal = 0.toFloat()
    var thumbRadiusOnDragging: Float = 0.toFloat()
        set(value) {
            if (field != value) {
                enlarged = null
                field = value
                // Re-measures the view after a size change and clears enlarged for the same reason
                // as progressHeightScale.
                requestLayout()
            }
        }

    var progressColorOnDragging: Int = 0
    var thumbColorOnDragging: Int = 0

    /**
     * Thumb center in view pixels. onDraw recomputes it from progressValue on every frame, while
     * the touch paths set it directly from the finger.
     */
    var thumbCenterX: Float = 0.toFloat()
        private set
    /**
     * Cancelled before a new one starts, so only one animation drives thumbRadius at a time.
     */
    var thumbAnimator: ValueAnimator? = null

    /**
     * Last direction asked of animateThumbRadius: true grows, false shrinks, and null means none
     * yet or a size setting changed.
     */
    var enlarged: Boolean? = null

    /**
     * Track geometry written by onMeasure; every conversion between x and progress depends on
     * these three values.
     */
    var trackLength: Float = 0.toFloat()
    var trackStartX: Float = 0.toFloat()
    var trackEndX: Float = 0.toFloat()
    /**
     * onTouchEvent clears it after UP or CANCEL; stopDragging acts only while it is set.
     */
    var dragging: Boolean = false
    var roundPointStyle: Boolean = false

    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Difference between the thumb center and the finger at drag start. Each move adds it so the
     * thumb keeps its place relative to the finger.
     */
    private var touchOffset: Float = 0.toFloat()
    private val touchSlop: Int
    /**
     * Set once a gesture moves mainly vertically; later moves in that gesture return false and
     * leave the progress unchanged.
     */
    private var scrollBlocked = false
    private var paint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL_AND_STROKE }

    var listener: OnDraggingAnimatorSeekBarChangeListener? = null
    /**
     * When true, the progress line stops 2 dp short of the thumb center. It does the same whenever
     * the thumb is enlarged.
     */
    var progressRightGap = false

    /**
     * 在用户主动按下进度条时是否立刻跳转到指定位置
     */
    private val trackThumbOnActionDown: Boolean
    /**
     * When false, onTouchEvent passes events straight to View.onTouchEvent.
     */
    private var touchEnabled = true

    /**
     * Pixel size of 1 dp, used for the gap before the thumb and the line growth in
     * animateThumbRadius.
     */
    private val dp1Px = UIUtils.dip2Px(context, 1F)

    /**
     * The dragging colors fall back to the normal colors, so the normal colors must be read before
     * them.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DraggingAnimatorSeekBar, defStyle, 0)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        trackThumbOnActionDown =
            array.getBoolean(R.styleable.DraggingAnimatorSeekBar_track_thumb_on_action_down, true)
        thumbColor = array.getColor(R.styleable.DraggingAnimatorSeekBar_thumb_color, Color.WHITE)
        thumbColorOnDragging =
            array.getColor(R.styleable.DraggingAnimatorSeekBar_thumb_color_on_dragging, thumbColor)
        thumbRadius = array.getDimensionPixelSize(
            R.styleable.DraggingAnimatorSeekBar_thumb_radius,
            UIUtils.dip2Px(context, 5f).toInt()
        ).toFloat()
        thumbRadiusNormal = thumbRadius
        thumbRadiusOnDragging = array.getDimensionPixelSize(
            R.styleable.DraggingAnimatorSeekBar_thumb_radius_on_dragging,
            UIUtils.dip2Px(context, 8f).toInt()
        ).toFloat()
        progressHeight =
            array.getDimensionPixelSize(
                R.styleable.DraggingAnimatorSeekBar_progress_height,
                UIUtils.dip2Px(context, 2f).toInt()
            )
        progressHeightBase = progressHeight
        progressColor = array.getColor(
            R.styleable.DraggingAnimatorSeekBar_progress_color,
            Color.parseColor("#FFFFFF")
        )
        progressColorOnDragging =
            array.getColor(
                R.styleable.DraggingAnimatorSeekBar_progress_color_on_dragging,
                progressColor
            )
        progressRightGap = array.getBoolean(R.styleable.DraggingAnimatorSeekBar_progress_right_gap, false)
        secondaryProgressColor = array.getColor(
            R.styleable.DraggingAnimatorSeekBar_secondary_progress_color,
            Color.parseColor("#00000000")
        )
        backgroundProgressColor = array.getColor(
            R.styleable.DraggingAnimatorSeekBar_background_progress_color,
            Color.parseColor("#33ffffff")
        )
        roundPointStyle = array.getBoolean(R.styleable.DraggingAnimatorSeekBar_round_point_style, true)

        // Returns the TypedArray to its pool; it must not be read after this call.
        array.recycle()
    }

    /**
     * Draws filled half-disc caps with diameter strokeWidth. The start cap faces left (sweep from
     * 90°) and the end cap faces right (from -90°). The stroke width is set to zero while drawing
     * so the outline does not widen the wedge, then restored for the lines that follow.
     */
    private fun drawRoundCaps(
        canvas: Canvas,
        startX: Float? = null,
        endX: Float? = null,
        startY: Float,
        strokeWidth: Float
    ) {
        val cap = strokeWidth / 2
        paint.strokeWidth = 0f
        startX?.let {
            canvas.drawArc(
                RectF(it - cap, startY - cap, it + cap, startY + cap),
                90f,
                180f,
                true,
                paint
            )
        }
        endX?.let {
            canvas.drawArc(
                RectF(it - cap, startY - cap, it + cap, startY + cap),
                -90f,
                180f,
                true,
                paint
            )
        }
        paint.strokeWidth = strokeWidth
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // In portrait, the lower half of the view is painted black before the track is drawn over
        // it.
        if ((context as AppCompatActivity).resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val paint = Paint().apply {
                color = Color.BLACK
                style = Paint.Style.FILL
            }
            canvas.drawRect(
                0f,
                measuredHeight.toFloat() / 2,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                paint
            )
        }
        // Both halves use integer division. For example, paddingTop 10 and height 41 give 5 + 20 =
        // 25.
        val beginY = (paddingTop / 2 + measuredHeight / 2).toFloat()
        val progressBackgroundWidth = progressHeightBase - 1f

        // Any radius above normal counts as enlarged, including a radius partway through the
        // animation, and selects the dragging colors.
        val enlarged = thumbRadius > thumbRadiusNormal
        var progressColor = progressColor
        var thumbColor = thumbColor
        if (enlarged) {
            progressColor = progressColorOnDragging
            thumbColor = thumbColorOnDragging
        }
        // Example: trackStartX 20, trackLength 200 and progress 25 give 200 / 100 * 25 + 20 = 70.
        thumbCenterX =
            if (progressValue == 0f) trackStartX else trackLength / 100 * progressValue + trackStartX
        // leave a gap before the thumb when the gap is enabled or the thumb is enlarged
        val progressEndX = thumbCenterX - if (progressRightGap || enlarged) dp1Px * 2 else 0f

        // the secondary progress is only drawn when its color is not fully transparent
        val secondaryShown = Color.alpha(secondaryProgressColor) != 0
        val maxProgressX =
            if (secondaryProgressValue == 0f) trackStartX else trackLength / 100 * secondaryProgressValue + trackStartX
        // The background starts at whichever ends farther right, the thumb or the secondary
        // progress.
        val anotherProgressEndX =
            if (thumbCenterX < maxProgressX) maxProgressX else thumbCenterX
        // background progress track is gone when progress track end beyonds the background end,
        // which means that the track is covering the background completely
        val anotherProgressShown = anotherProgressEndX < trackEndX

        // background progress
        if (anotherProgressShown) {
            paint.strokeWidth = progressBackgroundWidth
            paint.color = backgroundProgressColor
            val lineStartX =
                if (anotherProgressShown) anotherProgressEndX else thumbCenterX
            canvas.drawLine(lineStartX, beginY, trackEndX, beginY, paint)
            // Only the right end gets a cap; the left end sits under the thumb or the secondary
            // line.
            if (roundPointStyle) {
                drawRoundCaps(
                    canvas,
                    endX = trackEndX,
                    startY = beginY,
                    strokeWidth = progressBackgroundWidth
                )
            }
        }

        // progress
        // draw secondary progress if it's visible
        if (secondaryShown && thumbCenterX < maxProgressX) {
            paint.strokeWidth = progressBackgroundWidth
            paint.color = secondaryProgressColor
            val lineStartX = thumbCenterX
            val lineEndX = maxProgressX
            canvas.drawLine(lineStartX, beginY, lineEndX, beginY, paint)
            // A cap is drawn only when the secondary line reaches the track end, because the
            // background is not drawn in that case.
            if (roundPointStyle && anotherProgressEndX == trackEndX) {
                drawRoundCaps(
                    canvas,
                    endX = anotherProgressEndX,
                    startY = beginY,
                    strokeWidth = progressBackgroundWidth
                )
            }
        }
        // Skipped at zero progress, or when the gap would put the end at or before the track
        // start.
        if (trackStartX < progressEndX) {
            paint.strokeWidth = progressHeight.toFloat()
            paint.color = progressColor
            val lineStartX = trackStartX
            canvas.drawLine(lineStartX, beginY, progressEndX, beginY, paint)
            // Only the left end gets a cap; the right end lies under the thumb or before the gap.
            if (roundPointStyle) {
                drawRoundCaps(
                    canvas,
                    startX = lineStartX,
                    startY = beginY,
                    strokeWidth = paint.strokeWidth
                )
            }
        }
        // thumb
        paint.style = Paint.Style.FILL
        paint.color = thumbColor
        paint.strokeWidth = progressHeightBase.toFloat()
        // Drawn last so the thumb covers the ends of the lines.
        canvas.drawCircle(thumbCenterX, beginY, thumbRadius, paint)
    }

    /**
     * Height is the resolved minimum height, raised to the vertical padding plus the thumb
     * diameter if smaller. With paddings 4 and 4 and a radius of 5, the minimum is 18. Width is
     * resolved from suggestedMinimumWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val defaultHeight = suggestedMinimumHeight
        var height = View.resolveSize(defaultHeight, heightMeasureSpec)
        val minHeight = paddingTop + paddingBottom + thumbRadius.toInt() * 2

        if (height < minHeight) {
            height = minHeight
        }

        setMeasuredDimension(
            View.resolveSize(suggestedMinimumWidth, widthMeasureSpec),
            height
        )


        // Recomputed on every measure, so drawing and touch follow changes in size and padding.
        trackStartX = paddingLeft.toFloat()
        trackEndX = (measuredWidth - paddingRight).toFloat()
        trackLength = trackEndX - trackStartX
    }

    /**
     * Returns true only while a drag is active and the gesture has not been blocked as vertical.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!touchEnabled) return super.onTouchEvent(ev)
        var realEvent: MotionEvent? = ev
        // y equal to rawY: map the event into this view's coordinates
        if (ev.y == ev.rawY) {
            // A copy is made so the caller's event stays unchanged; the copy is recycled before
            // each return.
            realEvent = MotionEvent.obtain(ev)
            val location = Rect()
            getGlobalVisibleRect(location)
            // Converts raw screen coordinates into local ones using the view's visible rect on
            // screen.
            realEvent!!.setLocation(ev.rawX - location.left, ev.rawY - location.top)
        }

        when (realEvent!!.actionMasked) {
            MotionEvent.ACTION_DOWN -> {

                // Each gesture starts unblocked. The raw down position is kept so the slop checks
                // use screen distances.
                scrollBlocked = false
                touchDownX = realEvent!!.rawX
                touchDownY = realEvent!!.rawY

                // check if it's within thumb
                dragging = if (isEnabled) {
                    // At zero progress the thumb cannot be grabbed; a touch can then only move it
                    // through the jump path below.
                    if (progressValue == 0f) {
                        false
                    } else {
                        val thumbCenterX =
                            trackLength / 100 * progressValue + trackStartX
                        val thumbCenterY = (measuredHeight / 2).toFloat()
                        // The hit area is a circle with radius half the view height, not the drawn
                        // radius. For example, height 40 and a thumb at (70, 20): a touch at (82,
                        // 30) gives 144 + 100 = 244 <= 400, so it grabs.
                        Math.pow((realEvent!!.x - thumbCenterX).toDouble(), 2.0) +
                                Math.pow((realEvent!!.y - thumbCenterY).toDouble(), 2.0) <=
                                Math.pow((measuredHeight / 2).toDouble(), 2.0)
                    }
                } else {
                    false
                }
                if (dragging) {
                    // A grab reports onDragStart here; a jump reports it inside
                    // updateProgressFromTouch.
                    listener?.onDragStart(this)
                    invalidate()
                } else {
                    val x = realEvent!!.x
                    val y = realEvent!!.y
                    // Jumps only if the touch lies within the track span and the view height, and
                    // the attribute allows it.
                    if (isEnabled && x >= paddingLeft && x <= measuredWidth - paddingRight &&
                        y >= 0 && y <= measuredHeight && trackThumbOnActionDown
                    ) {
                        //如果允许按下即跳转，就移动到按下的位置
                        dragging = true
                        updateProgressFromTouch(realEvent!!)
                    }
                }
                // remember touchOffset, then we don't have to jump the center of thumb to finger during dragging
                touchOffset = thumbCenterX - realEvent!!.x
                // Both a grab and a jump enlarge the thumb.
                if (dragging) {
                    animateThumbRadius(true)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Returns false so the move is reported as not consumed.
                if (scrollBlocked) {
                    if (realEvent !== ev) realEvent?.recycle()
                    return false
                }

                if (dragging) {
                    // use getX() and touchOffset here, otherwise thumb won't be aligned to finger
                    thumbCenterX = realEvent!!.x + touchOffset
                    if (thumbCenterX < trackStartX) {
                        thumbCenterX = trackStartX
                    }
                    if (thumbCenterX > trackEndX) {
                        thumbCenterX = trackEndX
                    }
                    // Avoids dividing by zero before measurement or when the padding fills the
                    // width. A thumb at 120 on a 20..220 track gives 100 * 100 / 200 = 50.
                    if (trackLength != 0f) {
                        progressValue =
                            (100 * (thumbCenterX - trackStartX) / trackLength).toFloat()
                    }
                    invalidate()
                    listener?.onProgressChanged(this, progressValue)
                } else {
                    val deltaX = Math.abs(touchDownX - realEvent!!.rawX)
                    val deltaY = Math.abs(touchDownY - realEvent!!.rawY)
                    // With slop 16, deltaX 10 and deltaY 30 block the drag, since 15 > 10. With
                    // deltaX 20 and deltaY 30 the drag is not blocked, and since 20 > 16 the move
                    // starts a drag.
                    if (deltaY > touchSlop && deltaY * 0.5 > deltaX) {
                        // a mainly vertical move blocks dragging
                        scrollBlocked = true
                    } else if (deltaX > touchSlop) {
                        // A late start jumps the thumb to the finger, so the offset set next is
                        // zero unless the finger lay outside the track and was clamped.
                        updateProgressFromTouch(realEvent!!)
                        // remember touchOffset, then we don't have to jump the center of thumb to finger during dragging
                        touchOffset = thumbCenterX - realEvent!!.x
                        dragging = true
                        animateThumbRadius(true)
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // On UP the progress already holds the last move. On CANCEL it is recomputed from
                // the event's x plus the offset before stopping.
                if (realEvent!!.actionMasked == MotionEvent.ACTION_UP) {
                    stopDragging()
                    // Both end paths pass false to seekBarCallback, matching the true sent by
                    // updateProgressFromTouch.
                    seekBarCallback?.let { it.onFragmentVisibilityChanged(false) }
                } else {
                    thumbCenterX = realEvent!!.x + touchOffset
                    if (thumbCenterX < trackStartX) {
                        thumbCenterX = trackStartX
                    }
                    if (thumbCenterX > trackEndX) {
                        thumbCenterX = trackEndX
                    }
                    if (trackLength != 0f) {
                        progressValue =
                            (100 * (thumbCenterX - trackStartX) / trackLength).toFloat()
                    }
                    stopDragging()
                    seekBarCallback?.let { it.onFragmentVisibilityChanged(false) }
                }
            }
        }
        // Computed before dragging is cleared, so an UP that ends a drag still returns true.
        val pressed = dragging && !scrollBlocked
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            dragging = false
        }
        if (realEvent !== ev) realEvent?.recycle()
        return pressed
    }

    /**
     * Moves the thumb straight to the event's x, clamped to the track, and converts it to percent.
     * It then calls seekBarCallback, onDragStart and onProgressChanged in that order. For example,
     * x 10 on a 20..220 track clamps to 20 and gives progress 0.
     */
    private fun updateProgressFromTouch(event: MotionEvent) {
        seekBarCallback?.let { it.onFragmentVisibilityChanged(true) }
        listener?.onDragStart(this)
        thumbCenterX = event.x
        if (thumbCenterX < trackStartX) {
            thumbCenterX = trackStartX
        }
        if (thumbCenterX > trackEndX) {
            thumbCenterX = trackEndX
        }
        if (trackLength != 0f) {
            progressValue = (100 * (thumbCenterX - trackStartX) / trackLength).toFloat()
        }
        listener?.onProgressChanged(this, progressValue)
        invalidate()
    }

    /**
     * Does nothing unless dragging; it leaves dragging set, and onTouchEvent clears it after UP or
     * CANCEL.
     */
    fun stopDragging() {
        if (dragging) {
            listener?.onDragStop(this)
            invalidate()
            animateThumbRadius(false)
        }
    }

    fun getTouchEnable(): Boolean {
        return touchEnabled
    }

    fun setTouchEnable(touchable: Boolean) {
        touchEnabled = touchable
    }

    /**
     * An equal value returns early with no listener call. Otherwise the value is stored as given
     * and the listener is told, even outside a drag.
     */
    fun setProgress(progress: Float) {
        if (progressValue == progress) {
            return
        }
        progressValue = progress
        listener?.onProgressChanged(this, progress)
        invalidate()
    }

    /**
     * Unlike setProgress, it always invalidates and notifies no one.
     */
    fun setSecondaryProgress(secondaryProgress: Float) {
        secondaryProgressValue = secondaryProgress
        invalidate()
    }

    /**
     * Rounds half up to a whole percent, so 49.5 becomes 50.
     */
    fun getProgress(): Int {
        return Math.round(progressValue)
    }

    fun getSecondaryProgress(): Int {
        return Math.round(secondaryProgressValue)
    }

    /**
     * Runs 0 to 100 to grow or 100 to 0 to shrink over 300 ms and maps each frame to thumbRadius
     * and progressHeight. A repeated request for the current direction returns without restarting.
     */
    fun animateThumbRadius(value: Boolean) {
        if (enlarged == value) {
            return
        }
        thumbAnimator?.cancel()
        thumbAnimator = null

        val animator = if (value) {
            enlarged = true
            ValueAnimator.ofFloat(0f, 100f)
        } else {
            enlarged = false
            ValueAnimator.ofFloat(100f, 0f)
        }
        thumbAnimator = animator
        animator.duration = 300
        animator.interpolator = DecelerateInterpolator(1.75f)
        animator.addUpdateListener {
            // Without a larger dragging radius, neither the radius nor the line width changes. For
            // example, at value 50 with radius 5 at rest and 8 while dragging, the radius is 5 + 3
            // * 0.5 = 6.5.
            if (thumbRadiusOnDragging > thumbRadiusNormal) {
                val progress = (it.animatedValue as Float) / 100
                thumbRadius = (thumbRadiusOnDragging - thumbRadiusNormal) * progress + thumbRadiusNormal
                // Example: base 2, scale 1 and dp1Px 3 at value 50 give (2 + 1.5).toInt() = 3.
                progressHeight =
                    (progressHeightBase + (it.animatedValue as Float / 100) * progressHeightScale * dp1Px).toInt()
            }
            invalidate()
        }
        animator.start()
    }

    /**
     * onProgressChanged fires both from touch and from setProgress; onDragStop fires only through
     * stopDragging while dragging.
     */
    interface OnDraggingAnimatorSeekBarChangeListener {
        fun onDragStart(seekBar: DraggingAnimatorSeekBar)

        fun onDragStop(seekBar: DraggingAnimatorSeekBar)

        fun onProgressChanged(seekBar: DraggingAnimatorSeekBar, progress: Float)
    }

    /**
     * 设置拖动事件
     */
    fun setOnDraggingAnimatorSeekBarChangeListener(listener: OnDraggingAnimatorSeekBarChangeListener?) {
        this.listener = listener
    }

    fun setSeekBarCallback(slideBarCallback: SwipeMarker) {
        seekBarCallback = slideBarCallback
    }

    /**
     * Sets the drawn and the resting radius together without requesting layout, so the measured
     * height keeps the old radius until the next measure.
     */
    fun setThumbRadius(radius: Float) {
        thumbRadius = radius
        thumbRadiusNormal = thumbRadius
        invalidate()
    }
}
