/*
 * Builds a square control: a rounded frame holding a centred Lottie loading animation, with a
 * forward-arrow image of the same size added on top. The frame, the animation and the arrow are
 * public fields so callers can switch between the loading and forward states.
 */
package app.opml.source

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import app.loading.LottieLoadingView
import com.lorrarex.android.community.supreme.R

class LoadingForwardView(context: Context) : FrameLayout(context) {
    lateinit var loadingViewContainer: FrameLayout
    lateinit var loadingView: LottieLoadingView
    lateinit var forwardButton: ImageView

    init {
        // This frame is added before the arrow, so the arrow draws above it in this FrameLayout.
        loadingViewContainer = FrameLayout(context).apply {
            setBackgroundResource(R.drawable.btn_default_bg)
        }
        addView(loadingViewContainer,
            FrameLayout.LayoutParams(Dimens.frameSize, Dimens.frameSize)
        )

        visibility = INVISIBLE
        loadingView = LottieLoadingView(context).apply {
            setAnimRes("buttonWhiteLoading.json")
        }
        // The animation is smaller than its frame and is centred in it.
        loadingViewContainer.addView(loadingView,
            FrameLayout.LayoutParams(Dimens.smallSize, Dimens.smallSize).apply {
                gravity = Gravity.CENTER
            })

        forwardButton = ImageView(context).apply {
            setImageResource(R.drawable.ic_forward_disable)
        }

        addView(forwardButton, FrameLayout.LayoutParams(Dimens.frameSize, Dimens.frameSize).apply {
            visibility = VISIBLE
        })
    }
}
