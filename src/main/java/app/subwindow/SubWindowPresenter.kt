package app.subwindow

import android.animation.Animator
import android.view.View
import app.async.AsyncResult
import app.mvp.base.MvpContext
import app.mvp.base.PrimaryPresenter
import cn.lorrarex.android.toolkit.router.PageInfo

abstract class SubWindowPresenter(context: MvpContext) : PrimaryPresenter(context) {
    lateinit var subWindow: SubWindowHolder

    lateinit var swIntent: SubWindowIntent

    var pageInfo2: PageInfo? = null

    var pageExtra: String = ""

    /** Set from the sub-window intent when the window is bound; a subclass may name its page instead. */
    var fromPageName: String = ""

    override val pageName: String
        get() = fromPageName

    /** The window's open animation; null shows it at once. */
    open fun openAnimator(animatorView: View): Animator? = null

    /** The window's close animation; null removes it at once. */
    open fun closeAnimator(animatorView: View): Animator? = null

    override fun createPageInfo(): PageInfo {
        // pageInfo2 is returned as it is only when pageName is empty. Otherwise a new PageInfo is
        // built from pageInfo2, pageName and pageExtra.
        return if (pageInfo2 != null && pageName.isEmpty()) {
            pageInfo2!!
        } else PageInfo(pageInfo2, pageName, pageExtra)
    }

    open fun dismiss() {
        dismissWithCallback()
    }

    open fun dismissWithCallback(result: AsyncResult<Any>? = null, animated: Boolean = true) {
        // Animates only when both the caller and swIntent.withAnim allow it.
        subWindow.dismissWithCallback(result, animated && swIntent.withAnim)
    }

    /** Closes with an optional result; immediately skips the closing animation. */
    fun dismissWithDefaults(result: AsyncResult<Any>? = null, immediately: Boolean = false) {
        dismissWithCallback(result, !immediately)
    }
}
