/*
 * Base for presenters that form a tree: attach registers a child once, and onCreate, onDestroy,
 * onEnter and onExit are passed to the children in attach order. Arguments start as a copy of the
 * host activity's intent extras, and setArguments can add more. The activity is found by
 * unwrapping at most one plain ContextWrapper level, and lifecycle is borrowed from it. Page info
 * is looked up through the parents up to the root, then taken from the activity if it is a
 * PageInfoProvider.
 */
package app.mvp.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.router.PageInfoProvider
import app.util2.StringLogUtils.assertTrue
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo
import cn.lorrarex.android.toolkit.vblock.BlockContext
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import ui.provider.PageLifecycle
import ui.provider.ViewProvider

abstract class BasePresenter(
    val context: Context
) : PageLifecycle, ViewProvider, LifecycleOwner, BlockContext {
    /**
     * Set only by onAttach; a non-null value marks this presenter as already attached.
     */
    private var parentPresenter: PageLifecycle? = null

    val arguments = ArgumentBundle()
    val subPresenters = arrayListOf<PageLifecycle>()

    init {
        // Read during construction; without an activity the arguments stay empty.
        val extras = getActivityOrNull()?.intent?.extras
        if (extras != null) {
            arguments.putAll(extras)
        }
    }

    open fun <T : PageLifecycle> attach(subPresenter: T): T {
        // A repeated attach does nothing, so onAttach is not run twice, which would fail its
        // assertion.
        if (subPresenter !in subPresenters) {
            // onAttach runs before the add, so a child whose assertion fails is never added to the
            // list.
            subPresenter.onAttach(this)
            subPresenters.add(subPresenter)
        }
        return subPresenter
    }

    open val activity: Activity
        get() {
            var ctx = context
            // Unwrap one plain wrapper level; themed wrappers are kept as they are
            if (ctx is ContextWrapper && ctx !is ContextThemeWrapper) {
                ctx = ctx.baseContext
            }
            // Activity is itself a ContextThemeWrapper, so an activity passed directly is returned
            // as is, and an MvpContext wrapping an activity yields that activity; any other
            // context throws here, so use getActivityOrNull when that can happen.
            return (ctx as? Activity)!!
        }

    fun getActivityOrNull(): Activity? {
        var ctx = context
        if (ctx is ContextWrapper && ctx !is ContextThemeWrapper) {
            ctx = ctx.baseContext
        }
        return (ctx as? Activity)
    }

    open fun getActivityPageInfo(): PageInfo {
        val parent = parentPresenter
        if (parent is BasePresenter) {
            // Climbs to the top presenter; PrimaryPresenter overrides this to return its own page
            // info.
            return parent.getActivityPageInfo()
        }
        return (getActivityOrNull() as? PageInfoProvider)?.pageInfo ?: PageInfo()
    }

    /** getActivityPageInfo() read as a property, as the Kotlin callers write it. */
    val activityPageInfo: PageInfo
        @JvmName("activityPageInfo") get() = getActivityPageInfo()

    fun getEntrance(): String {
        // Empty when the page info has no valid parent.
        return getActivityPageInfo().validParent?.name ?: ""
    }

    override val lifecycle: Lifecycle
        get() = (activity as LifecycleOwner).lifecycle
    val mvpContext: MvpContext
        get() = context as MvpContext

    @CallSuper
    override fun onAttach(parent: PageLifecycle) {
        // A presenter may be attached at most once, and never to itself.
        assertTrue(parentPresenter == null && parent !== this)
        parentPresenter = parent
    }

    @CallSuper
    override fun onCreate() {
        for (presenter in subPresenters) {
            presenter.onCreate()
        }
    }

    @CallSuper
    override fun onDestroy() {
        for (presenter in subPresenters) {
            presenter.onDestroy()
        }
    }

    @CallSuper
    override fun onEnter() {
        for (presenter in subPresenters) {
            presenter.onEnter()
        }
    }

    @CallSuper
    override fun onExit() {
        for (presenter in subPresenters) {
            presenter.onExit()
        }
    }

    fun setArguments(args: Bundle) {
        // Keys already present, including those copied from the extras, are overwritten.
        this.arguments.putAll(args)
    }

    override fun onViewBlockBind(index: Int, vBlock: IViewBlock, data: BlockData) {
    }
}
