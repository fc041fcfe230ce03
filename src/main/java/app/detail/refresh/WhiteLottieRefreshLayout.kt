/*
 * A pull-to-refresh loading layout that supplies white Lottie assets for pull and refresh, and
 * makes both itself and its inner layout transparent. Construction starts loading the refresh
 * animation through Lottie's composition factory.
 */
package app.detail.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import com.airbnb.lottie.LottieCompositionFactory
import com.handmark.pulltorefresh.library.PullToRefreshBase
import ui.widget.PullToRefreshLoadingLayout

@SuppressLint("ViewConstructor")
class WhiteLottieRefreshLayout(context: Context?, mode: PullToRefreshBase.Mode?, scrollDirection: PullToRefreshBase.Orientation?, attrs: TypedArray?) :
    PullToRefreshLoadingLayout(context, mode, scrollDirection, attrs) {

    init {
        // Calls the overridden asset name and discards the returned task, so the call only starts
        // loading the composition.
        LottieCompositionFactory.fromAsset(
            this.context,
            refreshAnimationFileName
        )
    }

    override fun getPullAnimationFileName(): String {
        return "refresh/white_pull_animation.json"
    }

    override fun getRefreshAnimationFileName(): String {
        return "refresh/white_refresh_animation.json"
    }

    /**
     * Overrides the white background step so both this view and innerLayout end up transparent.
     */
    override fun applyWhiteBackground() {
        innerLayout.setBackgroundColor(Color.TRANSPARENT)
        setBackgroundColor(Color.TRANSPARENT)
    }
}
