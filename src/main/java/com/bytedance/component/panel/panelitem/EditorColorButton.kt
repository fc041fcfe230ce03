/*
 * Draws a round color swatch for an editor color picker. The init block reads three colors from
 * XML attributes, and onDraw picks one of two looks from them. If the button color is transparent,
 * it draws a "no color" swatch: a white disk, a red diagonal and a gray ring. Otherwise it draws a
 * white disk with a filled color disk inside it. When the view is selected, a full-radius disk is
 * painted first, and the white disk on top leaves only a ring of width ringWidth showing. One
 * Paint is reused for every shape, so each step sets the style and color it needs.
 */
package com.bytedance.component.panel.panelitem

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.bytedance.common.utility.UIUtils
import com.bytedance.editor.mp.R
import kotlin.math.min
import kotlin.math.sqrt

class EditorColorButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): View(context, attrs, 0) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    /**
     * 内圈宽度
     */
    private val ringWidth =UIUtils.dip2Px(context,1f)

    /**
     * 提示色线条宽度
     */
    private val strokeWidth =UIUtils.dip2Px(context,2f)

    private val innerInset =UIUtils.dip2Px(context,3f)
    /**
     * 内容色
     */
    @ColorInt
    private val contentColor: Int

    /**
     * 按钮色
     */
    @ColorInt
    private val btnColor: Int

    /**
     * 按钮边框色
     */
    @ColorInt
    private val btnBorderColor: Int
    val color:Int get() = contentColor
    /**
     * The mask drops the alpha byte, so a content color of 0xFF123456 gives "123456".
     */
    val colorString:String get() = String.format("%06X", 0xFFFFFF and contentColor)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.EditorColorButton)
        contentColor = ta.getColor(R.styleable.EditorColorButton_content_color, Color.TRANSPARENT)
        btnColor = ta.getColor(R.styleable.EditorColorButton_btn_color, Color.TRANSPARENT)
        btnBorderColor = ta.getColor(R.styleable.EditorColorButton_btn_border_color, Color.TRANSPARENT)
        ta.recycle()
        // The colored branch of onDraw never changes the style, so it relies on the FILL style set
        // here.
        paint.color = btnColor
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // btnColor never changes after init, so each instance always takes the same branch.
        if (btnColor == Color.TRANSPARENT) {
            // 如果按钮色为空，则表示是删除色，默认的
            val radius = min(width, height) / 2f
            if (isSelected) {
                canvas.save()
                paint.style = Paint.Style.FILL
                paint.color = Color.parseColor("#999999")
                canvas.drawCircle(width / 2f, height / 2f, radius, paint)
                canvas.restore()
            }
            // 白色的底色
            canvas.save()
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            canvas.drawCircle(width / 2f, height / 2f, radius - ringWidth, paint)
            canvas.restore()
            // 斜线
            canvas.save()
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = Color.parseColor("#F04142")
            // The line runs from lower left to upper right, and both ends sit radius - 4·ringWidth
            // from the center. With radius 20 and ringWidth 2, r is 12/√2 ≈ 8.49.
            val r = (radius - 4f * ringWidth) / sqrt(2.0).toFloat()
            canvas.drawLine(width / 2f - r, height / 2f + r, width / 2f + r, height / 2f - r, paint)
            canvas.restore()
            // 灰色的圆环
            canvas.save()
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = ringWidth * 1.5f
            paint.color = Color.parseColor("#E8E8E8")
            // The stroke is 1.5·ringWidth wide and centered on this radius, so the ring spans
            // radius - 4.5·ringWidth to radius - 3·ringWidth. The line's ends fall inside that
            // band.
            canvas.drawCircle(width / 2f, height / 2f, radius - 3.75f * ringWidth, paint)
            canvas.restore()
        } else {
            // 如果按钮色不为空，则表示是编辑色，默认的
            val radius = min(width, height) / 2f
            if (isSelected) {
                canvas.save()
                paint.color = btnBorderColor
                canvas.drawCircle(width / 2f, height / 2f, radius, paint)
                canvas.restore()
            }
            canvas.save()
            paint.color = Color.WHITE
            canvas.drawCircle(width / 2f, height / 2f, radius - ringWidth, paint)
            canvas.restore()

            canvas.save()
            paint.color = btnColor
            // The white ring left between radius - ringWidth and radius - innerInset is 2dp wide.
            canvas.drawCircle(width / 2f, height / 2f, radius - innerInset, paint)
            canvas.restore()
        }
    }
}
