/*
 * Fills the stateful button base with a centered icon and a hidden loading animation of the same
 * size, and swaps backgrounds and children as the base class calls its state hooks. Loading start
 * hides the icon and runs the animation, and loading cancel restores the icon and stops it.
 */
package app.comment.publish.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import app.anim.config.Dimens
import app.loading.LottieLoadingView
import app.ui.button.LoadingButton as StatefulButton
import com.lorrarex.android.community.supreme.R

class LoadingButton(context: Context) : StatefulButton(context) {
    private lateinit var innerIcon: ImageView
    private val loadingView: LottieLoadingView

    init {
        loadingView = LottieLoadingView(context).apply { setAnimRes("buttonWhiteLoading.json") }
        // This is the same background that onDefault applies, so a new button looks like one in
        // the default state.
        background = AppCompatResources.getDrawable(context, R.drawable.light_btn_default_bg)

        addView(ImageView(context).apply {
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_light_produce))
            innerIcon = this
        }, FrameLayout.LayoutParams(Dimens.innerIconSize, Dimens.innerIconSize, Gravity.CENTER))

        // Starts hidden so that only the icon shows until onLoadingStart runs.
        loadingView.visibility = View.GONE
        addView(loadingView, FrameLayout.LayoutParams(Dimens.innerIconSize, Dimens.innerIconSize, Gravity.CENTER))
    }

    /**
     * The disabled state leaves the current background and children unchanged.
     */
    override fun onDisabled() {
    }

    override fun onActive() {
        background = AppCompatResources.getDrawable(context, R.drawable.light_btn_active_bg)
    }

    override fun onDefault() {
        background = AppCompatResources.getDrawable(context, R.drawable.light_btn_default_bg)
    }

    override fun onLoadingStart() {
        innerIcon.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        loadingView.startLoading()
    }

    override fun onLoadingCancel() {
        innerIcon.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        loadingView.stopLoading()
    }
}
