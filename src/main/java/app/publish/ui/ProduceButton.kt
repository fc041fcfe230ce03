/*
 * Icon-only publish button that switches between disabled, default, active and loading looks. Each
 * state hook sets clickability and the icon, and builds a new rounded background in its Dimens
 * color. Loading hides the icon and plays a centered Lottie animation; cancelling brings the icon
 * back. setEnable maps to the inherited toDefault or toDisable.
 */
package app.publish.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import app.loading.LottieLoadingView
import app.ui.button.LoadingButton
import com.lorrarex.android.community.supreme.R

class ProduceButton(context: Context) : LoadingButton(context) {

    private lateinit var innerIcon: ImageView
    private lateinit var loading: LottieLoadingView

    /**
     * Starts with the disabled color and icon, but init does not set isClickable.
     */
    init {
        val enableBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.disabledColor)
            cornerRadius = Dimens.cornerRadius
        }
        background = enableBackground
        innerIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_comment_produce_disable)
        }
        // The icon and loading view share the center of the frame, so the loading hooks show only
        // one at a time.
        addView(innerIcon, FrameLayout.LayoutParams(
            Dimens.iconSize,
            Dimens.iconSize,
        ).also { layoutParams -> layoutParams.gravity = Gravity.CENTER })
        loading = LottieLoadingView(context).apply {
            // Hidden until onLoadingStart.
            setAnimRes("buttonWhiteLoading.json")
            visibility = View.GONE
        }
        addView(loading, FrameLayout.LayoutParams(
            Dimens.loadingSize,
            Dimens.loadingSize
        ).also { layoutParams -> layoutParams.gravity = Gravity.CENTER })
    }

    /**
     * Active and default differ only in background color; both use the enabled icon.
     */
    override fun onActive() {
        isClickable = true
        val enableBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.enabledColor)
            cornerRadius = Dimens.cornerRadius
        }
        background = enableBackground
        innerIcon.setImageResource(R.drawable.ic_comment_produce_enable)
    }

    override fun onDefault() {
        isClickable = true
        val enableBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.defaultColor)
            cornerRadius = Dimens.cornerRadius
        }
        background = enableBackground
        innerIcon.setImageResource(R.drawable.ic_comment_produce_enable)
    }

    override fun onDisabled() {
        isClickable = false
        val disableBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.disabledColor)
            cornerRadius = Dimens.cornerRadius
        }
        background = disableBackground
        innerIcon.setImageResource(R.drawable.ic_comment_produce_disable)
    }

    /**
     * Makes the button clickable again, even if it was disabled before loading began.
     */
    override fun onLoadingCancel() {
        isClickable = true
        loading.stopLoading()
        innerIcon.visibility = View.VISIBLE
        loading.visibility = View.GONE
    }

    /**
     * Unclickable while loading, so repeat taps are ignored until cancel or another state hook.
     */
    override fun onLoadingStart() {
        isClickable = false
        innerIcon.visibility = View.GONE
        loading.visibility = View.VISIBLE
        loading.startLoading()
    }

    fun setEnable(enable: Boolean) {
        if (enable) {
            toDefault()
        } else {
            toDisable()
        }
    }
}
