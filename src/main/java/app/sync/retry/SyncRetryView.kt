/*
 * Shows the failure banner over a container and keeps the idea text that failed so the retry
 * action can send it again. showIdea stores the idea, then attaches the banner and fades it in.
 * hideBanner fades the banner out and detaches it once the fade ends. onCreate wires the close and
 * retry clicks. The bannerShown flag, shared by both methods, keeps the banner attached when a
 * fade-out finishes after a newer showIdea call.
 */
package app.sync.retry

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.anim.config.Dimens
import app.community.util.fadeIn
import app.community.util.fadeOut
import app.feed.groupcontainer.ViewContainer
import app.mvp.base.BasePresenter

class SyncRetryView(context: Context,
                    private val detailGraph: ViewContainer,
                    private val onRetry: suspend (idea: String) -> Unit
) : BasePresenter(context) {
    private val banner = SyncFailureBanner(context)
    private var retryIdea = ""
    private var bannerShown = false

    override fun onCreate() {
        super.onCreate()
        banner.setOnClickCloseListener {
            hideBanner()
        }
        banner.setOnClickSyncAgainListener {
            // Retry hides the banner first, then suspends on onRetry with the stored idea inside
            // the lifecycle scope.
            lifecycleScope.launchWhenCreated {
                hideBanner()
                onRetry(retryIdea)
            }
        }
    }

    override fun getView(): View = banner

    fun showIdea(idea: String) {
        this.retryIdea = idea
        this.bannerShown = true

        // addView throws if the banner already has a parent, so any current parent is detached
        // first.
        (banner.parent as? ViewGroup)?.removeView(banner)
        detailGraph.addView(banner, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            this.gravity = Gravity.TOP
            this.leftMargin = Dimens.smallSpace
            this.rightMargin = this.leftMargin
            this.topMargin = Dimens.topOffset + getStatusBarHeight(context)
        })
        banner.fadeIn()
    }

    fun hideBanner() {
        bannerShown = false
        banner.fadeOut(listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Skips removal when showIdea ran during the fade, because that call set the flag
                // back to true.
                if (!bannerShown) detailGraph.removeView(banner)
            }
        })
    }

    private fun getStatusBarHeight(context: Context): Int {
        return try {
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // An identifier of zero or less means the resource was not found, so no status bar
            // offset is added.
            if (identifier > 0) {
                context.resources.getDimensionPixelSize(identifier)
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
