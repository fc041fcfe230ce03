/*
 * Draws a single line of text that scrolls left without end when the marquee is on, and falls back
 * to normal TextView drawing otherwise. setText builds a StaticLayout that never wraps, measures
 * its width, and from that works out the length of one scroll cycle. onDraw turns the time since
 * setMarqueeEnable into an offset, draws two copies of the layout one span apart, erases both
 * edges with EdgeFade, and asks for the next frame. Scrolling needs both marqueeEnabled and
 * singleLine; setSingleLine keeps the singleLine field in step with the view.
 */
package com.ss.android.ugc.detail.detail.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.text.BoringLayout
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.bytedance.android.standard.tools.ui.UIUtils

class MarqueeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    @JvmField
    var singleLine = false

    @JvmField var marqueeEnabled = false
    @JvmField var startTime: Long = 0
    /**
     * Scroll speed in pixels per millisecond; the init block sets it to 20dp per second.
     */
    @JvmField var pixelsPerMs = 0f
    @JvmField var gap = 0f
    @JvmField var offset = 0f
    @JvmField var cycleDuration = 0f
    @JvmField var phase = 0f
    /**
     * Width of the boring layout plus fadeWidth, or 0 when the text is not boring, which makes
     * onDraw draw the text without scrolling it.
     */
    @JvmField var textWidth = 0
    @JvmField var textLayout: StaticLayout? = null
    @JvmField var edgeFade: EdgeFade? = null

    @JvmField var fadeWidth = 0

    init {
        paint.color = Color.BLACK
        setWillNotDraw(false)
        pixelsPerMs = UIUtils.dip2Px(context, 20f) / 1000f
        gap = UIUtils.dip2Px(context, 20f)
        fadeWidth = UIUtils.dip2Px(context, 8f).toInt()
        // Text from XML was set inside the super constructor, before the fields above were
        // initialized, so it is measured again here.
        setText(text)
    }

    fun getMarqueeEnable(): Boolean = marqueeEnabled

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape turns the marquee on; going back to portrait leaves it as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setMarqueeEnable(true)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (marqueeEnabled && singleLine) {
            // Text that fits the measured width, or text that is not boring, goes to the else
            // branch and is drawn once, centered vertically.
            if (textWidth > measuredWidth && textWidth > 0) {
                // Example at density 2: pixelsPerMs 0.04, gap 40, fadeWidth 16 and a boring width
                // of 300 give textWidth 316 and cycleDuration 8900 ms; at 4450 ms, offset is -178,
                // stays -178 after the modulo, becomes -162, and the second copy starts at 194.
                phase = (System.currentTimeMillis() - startTime) % cycleDuration
                offset = if (phase < 0.0f) 0f else -(phase - 0.0f) * pixelsPerMs
                if (null != edgeFade) {
                    // The layer makes the DST_OUT rects below erase only this view's text, not
                    // what is already drawn under the view; restore at the end composites it.
                    canvas?.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
                }
                // Keeps offset within one text-plus-gap span, so the second copy, drawn one span
                // to the right, takes over as the first scrolls out.
                offset %= textWidth + gap
                // At phase 0 the text starts just inside the left fade instead of under it.
                offset += fadeWidth
                // Draw the text twice so the second copy follows the first one after the gap.
                canvas?.translate(offset, startY)
                textLayout?.draw(canvas)
                canvas?.translate(-offset, -startY)
                canvas?.translate(offset + textWidth + gap, startY)
                textLayout?.draw(canvas)
                canvas?.translate(-offset - textWidth - gap, -startY)

                edgeFade?.apply {
                    // The gradient runs along y from 0 to 1; scaling by fadeWidth and rotating by
                    // -90 turns it into an x ramp that is opaque at 0 and clear at fadeWidth, so
                    // the text vanishes at the left edge and is untouched past fadeWidth.
                    matrix.setScale(1.0f, fadeWidth.toFloat())
                    matrix.postRotate(-90f)
                    matrix.postTranslate(0f, 0f)
                    shader.setLocalMatrix(matrix)
                    paint.shader = shader
                    canvas?.drawRect(0f, 0f, fadeWidth.toFloat(), height.toFloat(), paint)

                    matrix.setScale(1.0f, fadeWidth.toFloat())
                    // Rotating by 90 and moving to width mirrors the ramp: opaque at the right
                    // edge, clear fadeWidth pixels inside it.
                    matrix.postRotate(90f)
                    matrix.postTranslate(width.toFloat(), 0f)
                    shader.setLocalMatrix(matrix)
                    paint.shader = shader
                    canvas?.drawRect(width.toFloat() - fadeWidth, 0f, width.toFloat(), height.toFloat(), paint)
                }
                if (edgeFade != null) canvas?.restore()
            } else {
                canvas?.translate(0f, startY)
                textLayout?.draw(canvas)
                canvas?.translate(0f, -startY)
            }
            // Invalidates after every draw while marquee and single line are on, so frames keep
            // coming even when the text does not scroll.
            postInvalidate()
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * Resets startTime, so each call restarts the scroll from phase 0. Turning the marquee on
     * drops the end ellipsis and creates a new EdgeFade; turning it off leaves the existing
     * EdgeFade in place.
     */
    fun setMarqueeEnable(enable: Boolean) {
        startTime = System.currentTimeMillis()
        marqueeEnabled = enable
        ellipsize = if (enable) null else TextUtils.TruncateAt.END
        if (enable) {
            context.let {
                edgeFade = EdgeFade()
            }
        }
    }

    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        this.singleLine = singleLine
    }

    /**
     * Vertical offset that centers the layout's height within the measured height; 0 while no
     * layout exists.
     */
    private val startY: Float
        get() = textLayout?.run { (measuredHeight - height).toFloat() / 2 } ?: 0f

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Int.MAX_VALUE as the width keeps the whole text on one line for the scrolled drawing.
        textLayout = StaticLayout(text ?: "", paint, Int.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
        // isBoring returns metrics only for simple single-line text and null for anything else,
        // which sets textWidth to 0.
        val layout =  BoringLayout.isBoring(this.text ?: "", paint)
        if (layout != null) {
            textWidth = layout.width + fadeWidth
            // Time in ms to scroll one span of textWidth plus gap at pixelsPerMs.
            cycleDuration = 0 + (textWidth + gap) / pixelsPerMs
        } else {
            textWidth = 0
        }
    }

    /** Erases both horizontal edges with a gradient so the scrolling text fades out. */
    inner class EdgeFade {
        /**
         * Goes from black to fully transparent along y between 0 and 1 and is clamped past both
         * ends; onDraw stretches and rotates it through matrix for each edge.
         */
        val shader: Shader
        val paint = Paint()
        val matrix = Matrix()
        init {
            shader = LinearGradient(0f, 0f, 0f, 1f, Color.BLACK, 0, Shader.TileMode.CLAMP)
            paint.shader = shader
            // DST_OUT removes the destination in proportion to the source alpha, so the black end
            // erases the text and the clear end keeps it.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }

    }
}
