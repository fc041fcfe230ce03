/*
 * Builds a white, rounded, horizontal card for the read-mode prompt. From left to right it holds a
 * column of two text lines, a fixed-size action button and a close icon. All children are created
 * in init, so the two listener setters can be called any time after construction. Clicks are wired
 * from outside through those setters, which wrap the given lambdas in FunctionClickListener, and
 * ShowTipsTask uses this card as the tips dialog body.
 */
package app.readmode.tips

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.ui.button.RoundedLabel
import com.lorrarex.android.community.supreme.R

class ReadModeTipsView(context: Context) : LinearLayout(context) {

    /**
     * Vertical column holding the bold title line above the smaller grey subtitle line.
     */
    private lateinit var tipsContainer: LinearLayout
    private lateinit var openReadModeBtn: RoundedLabel
    private lateinit var closeDialogIcon: ImageView

    init {
        val cornerRadius = Dimens.cornerRadius

        // Inside apply the bare name cornerRadius resolves to the local val, which shadows the
        // drawable's property, so this.cornerRadius is needed to set the drawable's radius.
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            this.cornerRadius = cornerRadius
        }
        orientation = HORIZONTAL

        tipsContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(Dimens.paddingLarge, Dimens.padding, Dimens.paddingLarge, Dimens.padding)
            addView(
                TextView(context).apply {
                    text = "开启全局 [阅读模式]"
                    // Fake bold draws the default typeface heavier without needing a bold font.
                    paint.isFakeBoldText = true
                    setTextColor(Color.BLACK)
                    textSize = 16f
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            addView(
                TextView(context).apply {
                    text = "享受流畅的阅读体验"
                    setTextColor(Dimens.subtitleColor)
                    textSize = 12f
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        addView(
            tipsContainer,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        openReadModeBtn = RoundedLabel(context).apply {
            setBackground(R.drawable.readmode_guide_btn_bg)
            setText("立即开启")
            setTextSize(12f)
            setTextColor(Color.WHITE)
        }
        addView(
            openReadModeBtn,
            LayoutParams(Dimens.buttonWidth, Dimens.buttonHeight).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        )
        closeDialogIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_close_tips)
            // Vertical padding is larger than horizontal padding, which makes the tap area taller
            // than the icon image.
            setPadding(
                Dimens.padding,
                Dimens.paddingLarge,
                Dimens.padding,
                Dimens.paddingLarge
            )
        }
        addView(
            closeDialogIcon,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                // This is the only weighted child, so any row width left after the text column and
                // the button goes to this icon's slot.
                weight = 1f
            }
        )
    }

    /**
     * Each call replaces the icon's previous click listener; ShowTipsTask passes a DismissAction
     * here.
     */
    fun setCloseTipListener(l: (View) -> Unit) {
        closeDialogIcon.setOnClickListener(FunctionClickListener(l))
    }

    /**
     * Each call replaces the button's previous click listener; ShowTipsTask passes a
     * ReadModeClickAction here.
     */
    fun setReadModeBtnListener(l: (View) -> Unit) {
        openReadModeBtn.setOnClickListener(FunctionClickListener(l))
    }
}
