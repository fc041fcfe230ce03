/*
 * Builds, entirely in code, an intro screen: a full-width header image with a vertical column of
 * title, guideline text and a button. The column fills the frame from a top margin and holds all
 * three texts. Callers attach behaviour only through setStartClickListener, which targets the
 * button.
 */
package app.publish.startview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.anim.config.Dimens

import com.lorrarex.android.community.supreme.R

class StartPostView(context: Context) : FrameLayout(context) {
    lateinit var topImg: ImageView
    lateinit var container: LinearLayout
    lateinit var startTitle: TextView
    lateinit var startContent: TextView
    lateinit var startBtn: TextView

    init {
        // FIT_XY stretches the drawable to fill exactly the bounds computed below.
        topImg = ImageView(getContext()).apply {
            setImageResource(R.drawable.pic_produce_start)
            scaleType = ImageView.ScaleType.FIT_XY
        }.also {
            // 顶部图片按固定宽高比缩放
            val width = Dimens.screenWidth
            // For a width of 1080 px, the height is 1080 × 0.4267 = 460.8, truncated to 460 px.
            val layoutParams = FrameLayout.LayoutParams(width, (width * 0.4267).toInt())
            addView(it, layoutParams)
        }

        container = LinearLayout(getContext()).apply {
            orientation = LinearLayout.VERTICAL
        }.also {
            // The container is added after the image, so it draws over the image wherever this
            // margin is smaller than the image height.
            val marginTop = Dimens.startContainerTopMargin
            val layoutParams = FrameLayout.LayoutParams(
                MATCH_PARENT,
                MATCH_PARENT
            ).apply {
                topMargin = marginTop
            }
            addView(it, layoutParams)
        }

        startTitle = TextView(getContext()).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            // Fake bold thickens the glyphs on the paint instead of switching to a bold typeface.
            paint.isFakeBoldText = true
            setTextColor(Color.BLACK)
            text = "欢迎使用发帖功能"
        }.also {
            val layoutParams = LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            container.addView(it, layoutParams)
        }

        startContent = TextView(getContext()).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Dimens.secondaryTextColor)
            text = getIntroduceText()
            // Adds a fixed extra gap between lines; the multiplier of 1 keeps the font's own line
            // height.
            setLineSpacing(Dimens.introLineSpacing.toFloat(), 1f)
        }.also {
            val layoutParams = LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = Dimens.introTopMargin
            }
            container.addView(it, layoutParams)
        }

        startBtn = TextView(getContext()).apply {
            val radius = Dimens.startButtonCornerRadius.toFloat()
            // A solid black rounded rectangle, set as the button's only background.
            val normalShape = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Color.BLACK)
                cornerRadius = radius
            }
            background = normalShape
            // The first call sets horizontal padding and keeps the current vertical padding; the
            // second sets vertical padding and keeps the horizontal values just set.
            setPadding(Dimens.startButtonPaddingHorizontal, paddingTop, Dimens.startButtonPaddingHorizontal, paddingBottom)
            setPadding(paddingLeft, Dimens.startButtonPaddingVertical, paddingRight, Dimens.startButtonPaddingVertical)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            paint.isFakeBoldText = true
            text = "前往发帖"
        }.also {
            val layoutParams = LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = Dimens.startButtonTopMargin
            }
            container.addView(it, layoutParams)
        }
        // Bottom padding on the whole frame leaves room below the button; the other sides keep
        // their values.
        setPadding(paddingLeft, paddingTop, paddingRight, Dimens.startBottomPadding)
    }

    fun setStartClickListener(listener: (View) -> Unit) {
        startBtn.setOnClickListener(listener)
    }

    /**
     * Bullet lines separated by newlines, with a blank line and leading spaces before the closing
     * line.
     */
    private fun getIntroduceText() = "· 分享/引用他人内容，请附上原文链接\n" +
            "· 分享资讯，尽可能先确认可信度\n" +
            "· 分享经验，避免虚构事实\n" +
            "· 分享观点，避免极端言论和人身攻击\n\n" +
            "   期待你的用心分享"
}
