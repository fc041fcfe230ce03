/*
 * Builds a horizontal row of a round toggle icon, a label and a hint icon, and keeps the toggle
 * state in the public checked field, which starts true. Tapping the round icon flips checked and
 * redraws the tick, while tapping the hint icon opens the explanatory dialog. Reading checked
 * gives the current toggle state. Setting it from outside does not redraw the icon, because the
 * redraw helper exists only inside init.
 */
package app.bot.lite.preview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

/**
 * 发布预览内容的勾选项，默认勾选。
 */
class PublishCheckRow(context: Context) : LinearLayout(context) {

    private lateinit var leftIcon: ImageView

    @JvmField var checked = true   // 检查态，默认已勾选

    init {
        orientation = HORIZONTAL

        // refreshIcon is local to init, so only the click handler and the first draw below can
        // call it.
        fun refreshIcon() {
            if (checked) leftIcon.setImageResource(R.drawable.ic_publish_check)
            else leftIcon.setImageResource(0)
        }

        // 白色圆形背景；勾选时显示打勾图标，未勾选时清空图标
        val iconLP = LinearLayout.LayoutParams(Dimens.CHECK_ICON_SIZE, Dimens.CHECK_ICON_SIZE).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        leftIcon = ImageView(context).apply {
            val unselected = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.WHITE)
                // With the OVAL shape the corner radius has no effect; the circle comes from the
                // shape and the square CHECK_ICON_SIZE bounds.
                cornerRadius = Dimens.CHECK_ICON_SIZE.toFloat()
            }
            background = unselected

            setOnClickListener {
                checked = !checked
                refreshIcon()
            }
        }
        // The initial call makes the tick match the default checked value before the row is shown.
        refreshIcon()
        addView(leftIcon, iconLP)

        // 中间文字
        run {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = Dimens.SMALL_SPACING
                marginEnd = Dimens.TINY_SPACING
                gravity = Gravity.CENTER_VERTICAL
            }

            val textView = TextView(context).apply {
                text = "发布预览里的内容"
                setTextColor(context.resources.getColor(R.color.gray_3))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.BODY_TEXT_SIZE.toFloat())
            }
            addView(textView, lp)
        }

        // 最右边的提示图
        run {
            val lp = LinearLayout.LayoutParams(Dimens.HINT_ICON_SIZE, Dimens.HINT_ICON_SIZE).apply {
                gravity = Gravity.CENTER_VERTICAL
            }

            val imgView = ImageView(context).apply {
                setImageResource(R.drawable.ic_hint)
                // The hint listener receives the icon itself, so the dialog it opens is built from
                // the icon's context.
                setOnClickListener(HintIconClickListener(this))
            }
            addView(imgView, lp)
        }
    }
}
