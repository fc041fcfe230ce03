/*
 * A View that draws an optional icon next to a text that can slide vertically from one string to
 * another. startRoll stores the current and target strings and starts a 0..1 ValueAnimator. Each
 * animation frame stores its value in rollProgress and redraws. onDraw works out the icon and
 * content size, clips the canvas to the content box, draws the icon and calls drawContent, which
 * offsets both strings by rollProgress times the content height. When the animation ends the
 * callback fires and the target text becomes the current one.
 */
package com.bytedance.ugc.dockerview.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.animation.PathInterpolatorCompat
import app.util2.StringLogUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.ugc.dockerview.R
import com.ss.android.common.app.AbsApplication

@TargetApi(11)
public class UgcRollTextView : View {
    /**
     * Fraction 0..1 of the slide. The overridden invalidate sets it back to 0, so it only moves
     * forward through the animator update listener.
     */
    private var rollProgress: kotlin.Float = 0.toFloat()
    private var rollCallBack: RollOverCallBack? = null
    var rollTime: kotlin.Long = 250
    var currentTxt: kotlin.String? = ""
        private set
    /**
     * Text that slides in from below. It is copied into currentTxt when the animation ends.
     */
    private var targetTxt: kotlin.String? = ""
    var paint: android.graphics.Paint = android.graphics.Paint()
    private var iconDrawable: Drawable? = null
    var rollAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Multiplies icon sizes. It starts as the system font scale; a value that is not positive
     * falls back to 1.
     */
    private var scaleFactor: kotlin.Float = 1.0f
    private var normalTextColor: Int = 0
    var textSize: kotlin.Float = 0.toFloat()
    var iconWidth: kotlin.Float = 0f
    var iconHeight: kotlin.Float = 0f
    var iconTvGap: kotlin.Float = 0f
    private var iconResId: Int = 0
    /**
     * 0 centers the icon and text horizontally in the view; any other value places the content at
     * x 0.
     */
    var contentGravity: Int = 0
    private var selectedIconResId: Int = 0
    private var selectedTextColor: Int = 0

    /**
     * Each attribute falls back to its default when the context is null (ta stays null) or the
     * attribute is absent. The selected icon and color start equal to the normal ones.
     */
    constructor(context: android.content.Context?, attributeSet: android.util.AttributeSet?) : super(context, attributeSet, 0) {
        val ta: TypedArray?
        if(null != context){
            ta= context.obtainStyledAttributes(attributeSet, R.styleable.UgcRollTextView)
        } else {
            ta = null
        }
        val defaultTextSize: kotlin.Float = UIUtils.sp2px(context, 14f)
        val defaultIconGap: kotlin.Float = UIUtils.dip2Px(context, 5f)
        val oldScaleFactor: kotlin.Float =
            context?.applicationContext?.resources?.configuration?.fontScale ?: 1f
        scaleFactor = if (oldScaleFactor > 0) oldScaleFactor else 1.0f
        // getInt needs an Int, so the Long duration is converted both ways.
        rollTime = ta?.getInt(R.styleable.UgcRollTextView_roll_time, rollTime.toInt())?.toLong() ?: rollTime
        normalTextColor = ta?.getColor(R.styleable.UgcRollTextView_roll_text_color, resources.getColor(R.color.ssxinzi1)) ?: resources.getColor(R.color.ssxinzi1)
        textSize = ta?.getDimension(R.styleable.UgcRollTextView_text_font, defaultTextSize) ?: defaultTextSize
        iconWidth = ta?.getDimension(R.styleable.UgcRollTextView_icon_width, 0f) ?: 0f
        iconHeight = ta?.getDimension(R.styleable.UgcRollTextView_icon_height, 0f) ?: 0f
        iconTvGap = ta?.getDimension(R.styleable.UgcRollTextView_icon_text_gap, defaultIconGap) ?: defaultIconGap
        iconResId = ta?.getResourceId(R.styleable.UgcRollTextView_icon_res, 0) ?: 0
        contentGravity = ta?.getInteger(R.styleable.UgcRollTextView_content_gravity, 0) ?: 0
        selectedIconResId = iconResId
        selectedTextColor = normalTextColor
        ta?.recycle()
        isEnabled = true
        // rollTime is only applied to the animator here, so assigning it later leaves the duration
        // unchanged.
        rollAnimator.duration = rollTime
        rollAnimator.interpolator = PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f)
        rollAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: android.animation.ValueAnimator) {
                rollProgress = animation?.animatedValue as kotlin.Float
                // Calls the parent invalidate directly, because the overridden invalidate would
                // reset the progress just stored.
                callSuperInvalidate()
            }
        })
        rollAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The callback runs before currentTxt takes the target value, so the getter still
            // returns the old text inside onRollOver.
            override fun onAnimationEnd(animation: Animator) {
                if (null != rollCallBack) {
                    rollCallBack?.onRollOver()
                }
                currentTxt = targetTxt
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

    }

    private fun callSuperInvalidate() {
        super.invalidate()
    }

    /**
     * h is the slide distance and w the content width. Text outside the clip set by onDraw stays
     * hidden, so the old string appears to leave upward while the new one enters.
     */
    fun drawContent(w: kotlin.Float, h: kotlin.Float, canvas: android.graphics.Canvas?, iconDrawable: Drawable?) {
        if (null == canvas) {
            return
        }
        if (isSelected) {
            paint.color = selectedTextColor
        } else {
            paint.color = normalTextColor
        }
        // top is negative, so this sum is usually negative. With top -20, bottom 5 and viewCentY
        // 50, fontHeight is -15 and the resting baseline is 57.5.
        val fontHeight: kotlin.Float = paint.fontMetrics.bottom + paint.fontMetrics.top
        // Uses the drawable's intrinsic width, not the configured iconWidth property.
        val iconWidth: kotlin.Float = if (null == iconDrawable) 0f else iconDrawable.intrinsicWidth * scaleFactor
        val departX: kotlin.Float = if (null == iconDrawable) 0f else iconWidth + iconTvGap
        // 算偏移 ＝ 控件矩形 - view矩形 / 2
        var needOffsetX: kotlin.Float = departX
        if (contentGravity == 0) {
            // When centered, x comes from StringLogUtils.computeScaledOffset fed with the view
            // width, content width, 2 and departX. Otherwise the text starts right after the icon
            // and gap.
            needOffsetX = StringLogUtils.computeScaledOffset(measuredWidth.toFloat(), w, 2.0f, departX)
        }
        val viewCentY: kotlin.Int = measuredHeight / 2
        val tempMiddleY: kotlin.Float = viewCentY - fontHeight / 2
        val targetTxtDepartVal: kotlin.Float = h
        val middleY: kotlin.Float = tempMiddleY + targetTxtDepartVal
        // With h 20 and progress 0.5 the offset is -10: the current text rises 10px and the target
        // sits 10px below rest. At progress 1 the target reaches the rest baseline.
        val diffOffSet: kotlin.Float = rollProgress * targetTxtDepartVal * -1
        canvas.drawText(currentTxt ?: "", needOffsetX, tempMiddleY + diffOffSet, paint)
        canvas.drawText(targetTxt ?: "", needOffsetX, middleY + diffOffSet, paint)
    }

    /**
     * Returns 0 for empty text. Otherwise the width is at least the width of "5" plus 4dp, so
     * short numbers keep a stable minimum width.
     */
    fun measureTextWidth(text: kotlin.String?): kotlin.Float {
        if (StringUtils.isEmpty(text)) {
            return 0f
        }
        return Math.max(paint.measureText("5") + UIUtils.dip2Px(AbsApplication.getAppContext(), 4f), paint.measureText(text))
    }

    @JvmOverloads
    fun startRoll(from: kotlin.String?, to: kotlin.String?, callBack: RollOverCallBack?) {
        // Null inputs become empty strings. The equality check below compares the raw arguments,
        // so null and "" still count as different and start a roll.
        if (null == from) {
            currentTxt = ""
        } else {
            currentTxt = from
        }

        if (null == to) {
            targetTxt = ""
        } else {
            targetTxt = to
        }

        // 已经切换到目标文本，不需要在滚动
        if (from == to) {
            invalidate()
            return
        }

        this.rollCallBack = callBack
        rollProgress = 0f
        rollAnimator.start()
    }

    /**
     * Every external redraw request, such as setIconId or setTextColor, snaps rollProgress back to
     * 0. A running animation sets it again on its next frame.
     */
    override fun invalidate() {
        rollProgress = 0f
        super.invalidate()
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        try {
            paint.isAntiAlias = true
            paint.textSize = textSize
            paint.textAlign = Paint.Align.LEFT
            // The drawable is fetched from resources on every draw, matching the selected state.
            iconDrawable = if (isSelected) {
                if (0 != selectedIconResId) resources.getDrawable(selectedIconResId) else null
            } else {
                if (0 != iconResId) resources.getDrawable(iconResId) else null
            }
            // A positive configured size takes priority over the drawable's intrinsic size. Either
            // value is then scaled.
            var iconWidth: kotlin.Float = if (0f < this.iconWidth) {
                this.iconWidth
            } else {
                iconDrawable?.intrinsicWidth?.toFloat() ?: 0f
            }
            iconWidth = scaleFactor * iconWidth
            var iconHeight: kotlin.Float = if (0f < this.iconHeight) {
                this.iconHeight
            } else {
                iconDrawable?.intrinsicHeight?.toFloat() ?: 0f
            }
            iconHeight = scaleFactor * iconHeight
            val textWidth: kotlin.Float = measureTextWidth(currentTxt)
            val targetWidth = measureTextWidth(targetTxt)
            // Takes the wider of the two texts so the clip box holds both strings during the
            // slide.
            val contentMaxWidth = Math.max(textWidth, targetWidth)
            val totalContentWidth: kotlin.Float = contentMaxWidth + iconTvGap + iconWidth
            // The height is at least the font spacing, even when there is no icon or the icon is
            // smaller.
            var contentHeight: kotlin.Float = iconHeight
            if (contentHeight < paint.fontSpacing) {
                contentHeight = paint.fontSpacing
            }
            canvas?.save()

            if (contentGravity == 0) {
                // With measuredWidth 200 and totalContentWidth 80, the horizontal clip runs from
                // 60 to 140.
                canvas?.clipRect((measuredWidth - totalContentWidth) / 2,
                        (measuredHeight - contentHeight) / 2,
                        (measuredWidth + totalContentWidth) / 2,
                        (measuredHeight + contentHeight) / 2)
            } else {
                canvas?.clipRect(0f,
                        (measuredHeight - contentHeight) / 2,
                        totalContentWidth,
                        (measuredHeight + contentHeight) / 2)
            }

            val icon = iconDrawable
            if (null != icon && null != canvas) {
                val iconLeft: kotlin.Float = if (contentGravity == 0) {
                    (measuredWidth - totalContentWidth) / 2
                } else {
                    0f
                }
                val iconTop = (measuredHeight - contentHeight) / 2
                // The bounds use intrinsic size times scale, not the iconWidth and iconHeight
                // computed above.
                icon.setBounds(Rect(iconLeft.toInt(), iconTop.toInt(),
                        (icon.intrinsicWidth * scaleFactor + iconLeft).toInt(),
                        (icon.intrinsicHeight * scaleFactor + iconTop).toInt()))
                icon.draw(canvas)
            }
            // contentHeight doubles as the slide distance, so the incoming text starts exactly one
            // clip height below rest.
            drawContent(totalContentWidth, contentHeight, canvas, iconDrawable)
            if (null != canvas) {
                canvas.restore()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does not redraw; the new factor is used on the next draw.
     */
    fun setFactor(factor: kotlin.Float) {
        scaleFactor = factor
    }

    @JvmOverloads
    fun setIconId(@DrawableRes iconId: Int) {
        this.iconResId = iconId
        this.selectedIconResId = iconId
        invalidate()
    }

    fun setText(text: kotlin.String?) {
        // from and to are equal here, so the text changes without animation.
        startRoll(text, text, null)
    }

    @JvmOverloads
    fun setTextColor(@ColorInt color: Int) {
        this.normalTextColor = color
        this.selectedTextColor = color
        invalidate()
    }

    /**
     * Does not redraw; the size is applied to the paint in the next onDraw.
     */
    fun setTextFontSize(textSize: kotlin.Float) {
        this.textSize = textSize
    }

    interface RollOverCallBack {
        fun onRollOver()
    }

}
