/*
 * Builds a full-screen configuration intro screen: a title bar with a close icon at the top, a
 * centered head area that stacks a head image over a dot background, and an illustration image
 * with a start button over it along the bottom edge. All child views are created and added in
 * init, so the lateinit fields are set once construction finishes. Callers wire behaviour
 * afterwards: setBackIconClickListener swaps the close-icon callback, and setOnClickNextListener
 * attaches the start button's handler through ViewClickAdapter.
 */
package app.bot.lite.config

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import ui.titlebar.TitleBar
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image
import com.lorrarex.android.community.supreme.R

internal class BotConfigView(context: Context) : FrameLayout(context) {
    /**
     * Starts as the shared no-op so a tap on the close icon before setBackIconClickListener is
     * called does nothing instead of failing.
     */
    private var backClickCallback: () -> Unit = NoOpBackAction.instance
    internal lateinit var bottomContainer: ImageView
    internal lateinit var liteNextButton: TextView

    /**
     * A function object with an empty invoke, used as the default back action; its companion keeps
     * one shared instance.
     */
    class NoOpBackAction : () -> Unit {
        override fun invoke() {}

        companion object {
            internal val instance: NoOpBackAction = NoOpBackAction()
        }

    }

    init {
        // titleBar
        TitleBar(context).also { titleBar ->
            titleBar.leftTopImageView = ImageView(titleBar.context).also {
                it.setPadding(Dimens.iconPadding, Dimens.iconPadding, Dimens.iconPadding, Dimens.iconPadding)
            }
            titleBar.leftTopImageView.setImageResource(R.drawable.ic_close_lite)

            // The lambda reads backClickCallback at click time, so a callback set after
            // construction still takes effect.
            titleBar.leftTopImageView.setNoDoubleClickListener(false) { backClickCallback.invoke() }

            titleBar.addView(titleBar.leftTopImageView, FrameLayout.LayoutParams(Dimens.closeIconSize, Dimens.closeIconSize).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.closeIconLeftMargin
            })

            addView(titleBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = Dimens.spacing
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            })
        }

        // center headView
        FrameLayout(context).also { headlayout ->
            addView(headlayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = Dimens.contentTopMargin
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            })

            // The dot and the head image have the same size and both use CENTER, so they overlap
            // exactly; the image is added second and is drawn on top.
            headlayout.addView(ImageView(context).also {
                it.setImageResource(R.drawable.bot_lite_config_bg_dot)
            }, FrameLayout.LayoutParams(Dimens.dotSize, Dimens.dotSize).apply {
                gravity = Gravity.CENTER
            })

            headlayout.addView(AsyncImageView(context).also {
                it.setImage(Image("res://${it.context.packageName}/${R.drawable.bot_lite_head_image}", 0))
            }, FrameLayout.LayoutParams(Dimens.dotSize, Dimens.dotSize).apply {
                gravity = Gravity.CENTER
            })

        }
        //bottom view
        bottomContainer = ImageView(context).also {
            it.setImageResource(R.drawable.bot_config_introduce)
            it.scaleType = ImageView.ScaleType.FIT_XY
            // Width and height come from the same base minus inset, so the image keeps a fixed
            // 1.62 width-to-height ratio; for example, a width of 1000 px gives a height of 1000 /
            // 1.62 = 617.28, truncated by toInt to 617. FIT_XY stretches the drawable to fill this
            // box.
            addView(it, LayoutParams((Dimens.bottomImageBaseWidth - Dimens.bottomImageInset), ((Dimens.bottomImageBaseWidth - Dimens.bottomImageInset) / 1.62).toInt()).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                leftMargin = Dimens.baseUnit
                rightMargin = Dimens.baseUnit
                // The bottom margin is chosen by tier: the large margin only when bottomMarginTier
                // is above 2, otherwise the small one.
                bottomMargin = if (Dimens.bottomMarginTier > 2) {
                    Dimens.bottomMarginLarge
                } else {
                    Dimens.bottomMarginSmall
                }
            })
        }
        liteNextButton = TextView(context).also { button ->

            button.apply {
                text = "开始配置"
                textSize = 16f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setPadding(Dimens.buttonPaddingH, Dimens.buttonPaddingV, Dimens.buttonPaddingH, Dimens.buttonPaddingV)
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Dimens.buttonColor)
                    cornerRadius = Dimens.buttonCornerRadius
                }
            }

            // The button is also bottom-aligned and added after the image, so it draws over the
            // image; its own bottom margin sets where it sits within that area.
            addView(button, LayoutParams(Dimens.nextButtonWidth, Dimens.spacing).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = Dimens.nextButtonBottomMargin
            })
        }
    }

    fun setBackIconClickListener(l: () -> Unit) {
        backClickCallback = l
    }

    fun setOnClickNextListener(
        l: (View) -> Unit,
    ) {
        // Replaces any earlier click listener on the button.
        liteNextButton.setOnClickListener(ViewClickAdapter(l))
    }
}
