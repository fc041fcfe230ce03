package shared.supreme.app.core.feature.page.startup.welcome

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import app.mvp.base.MvpContext
import app.mvp.base.PrimaryPresenter

/**
 * The start-up welcome page: its animation (a placeholder that fades in over the whole screen)
 * plays once; when it ends the page reports success to its opener and closes.
 */
class WelcomePresenter(context: Context) : PrimaryPresenter(MvpContext(context)) {
    var callback: ((Boolean, Any?) -> Unit)? = null

    private val animationView = FrameLayout(context).apply {
        setBackgroundColor(Color.parseColor("#FF2F6BFF"))
        alpha = 0f
    }

    override fun getView(): View = animationView

    override fun onCreate() {
        super.onCreate()
        animationView.animate().alpha(1f).setDuration(ANIMATION_MILLIS).withEndAction {
            callback?.invoke(true, null)
            activity.finish()
        }.start()
    }

    companion object {
        private const val ANIMATION_MILLIS = 1000L
    }
}
