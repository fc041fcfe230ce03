/*
 * Wraps a lifecycle presenter to give its context as an MvpContext and the sub-window manager of
 * its activity.
 */
package comment.action

import app.activity.base.SubWindowActivity
import app.lifecycle3.LifecyclePresenter
import app.mvp.base.MvpContext
import app.subwindow.SubWindowManager

class PresenterContextHolder(val presenter: LifecyclePresenter) {

    fun requireMvpContext(): MvpContext {
        // The unchecked cast throws when the context is not an MvpContext.
        return presenter.context as MvpContext
    }

    /**
     * Null when the activity is not a SubWindowActivity.
     */
    val activityPresenter: SubWindowManager?
        get() = (presenter.activity as? SubWindowActivity<*>)?.subWindowHolder
}
