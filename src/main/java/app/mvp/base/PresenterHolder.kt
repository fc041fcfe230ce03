/*
 * Holds an activity's presenter, page info and lifecycle manager. presenter and
 * primaryLifecycleManager are lateinit, so initPresenter must run before either is read. It sends
 * CREATE right after the presenter is created. isBackHandled is false unless a subclass overrides
 * it.
 */
package app.mvp.base

import android.app.Activity
import app.graphics.util.sendWithDefaults
import app.lifecycle3.LifecyclePresenter
import app.lifecycle3.LifecycleState
import app.lifecycle3.TransitionHost
import cn.lorrarex.android.toolkit.router.PageInfo

open class PresenterHolder<P: LifecyclePresenter>(val activity: Activity) {
    lateinit var presenter: P
    lateinit var pageInfo: PageInfo
    lateinit var primaryLifecycleManager: TransitionHost
    open val isBackHandled: Boolean
        get() = false

    val isPresenterInitialized: Boolean
        get() = ::presenter.isInitialized

    /**
     * Open so a subclass can return a different manager; by default it is the presenter's own.
     */
    open fun getLifecycleManager(): TransitionHost = primaryLifecycleManager

    open fun initPresenter(createPresenter: () -> P) {
        presenter = createPresenter()
        primaryLifecycleManager = presenter.transitionHost
        primaryLifecycleManager.sendWithDefaults(LifecycleState.CREATE)
    }
}
