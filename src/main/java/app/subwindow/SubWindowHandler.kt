/*
 * Connects a sub-window presenter to the stack: the view and animators come from the presenter,
 * and binding copies the intent's flag, arguments and source into it. onShow and onHide are hooks
 * that overriders must chain to.
 */
package app.subwindow

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import app.router.PageInfoProvider
import cn.lorrarex.android.toolkit.router.PageInfo

open class SubWindowHandler(val presenter: SubWindowPresenter) : PageInfoProvider {
    var swIntentFlag: Boolean = false

    override fun getPageInfo(): PageInfo = presenter.pageInfo

    /**
     * 返回null，将直接展示contentView，不执行动效。
     */
    open fun openAnimator(animatorView: View): Animator? {
        return presenter.openAnimator(animatorView)
    }

    /**
     * 返回null，将直接移除contentView，不执行动效。
     */
    open fun closeAnimator(animatorView: View): Animator? {
        return presenter.closeAnimator(animatorView)
    }

    @CallSuper
    open fun bindSubWindow(group: SubWindowStack, item: SubWindowHolder, swIntent: SubWindowIntent) {
        // The stack reads this to decide whether the window takes over the lifecycle or follows
        // the page below.
        swIntentFlag = swIntent.lifecycleEffect

        // Taken from the top flagged window, else from the activity if it provides page info;
        // otherwise it stays null.
        var pageInfo = group.topSubWindow()
            ?.subwindow
            ?.pageInfo

        val parent = presenter.activity
        if (pageInfo == null && parent is PageInfoProvider) {
            pageInfo = parent.pageInfo
        }

        presenter.subWindow = item
        presenter.pageInfo2 = pageInfo

        presenter.swIntent = swIntent
        presenter.fromPageName = swIntent.from
        presenter.arguments.putAll(swIntent.argument)
    }

    open fun createView(container: ViewGroup): View {
        return presenter.view
    }

    @CallSuper
    open fun onShow() {
        // empty
    }

    @CallSuper
    open fun onHide() {
        // empty
    }
}
