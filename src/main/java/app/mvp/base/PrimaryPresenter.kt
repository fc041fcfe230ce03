/*
 * Root presenter of a page. It owns a PageInfo built lazily from its arguments, and its
 * getActivityPageInfo returns that info, so lookups from child presenters end here. On pause it
 * rebuilds the info and saves it, with the arguments, into the MvpContext store. onSaveInstance
 * re-parents the info from a saved extra. A PrimaryPresenter can never be attached to another
 * presenter, and most of its page hooks are empty.
 */
package app.mvp.base

import android.os.Bundle
import app.lifecycle3.ComponentLifecycle
import app.lifecycle3.LifecyclePresenter
import app.lifecycle3.TransitionHostProvider
import app.router.PageInfoProvider
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo
import ui.provider.PageLifecycle

abstract class PrimaryPresenter(context: MvpContext) : LifecyclePresenter(context),
    ComponentLifecycle, TransitionHostProvider, PageInfoProvider {

    private lateinit var pageInfoField: PageInfo

    override fun getPageInfo(): PageInfo {
        // Created on first read; setPageInfo replaces it, and onPause rebuilds it.
        if (!::pageInfoField.isInitialized) {
            pageInfoField = createPageInfo()
        }
        return pageInfoField
    }

    fun setPageInfo(value: PageInfo) {
        pageInfoField = value
    }

    open val pageName: String
        get() = ""

    final override fun getActivityPageInfo(): PageInfo = pageInfo

    override fun onAttach(parent: PageLifecycle) {
        super.onAttach(parent)
        // super records the parent first, then this always throws IllegalStateException.
        error("PrimaryPresenter can not be attach")
    }

    override fun onPause() {
        // Rebuilding picks up arguments added since the last build, for example through
        // setArguments.
        pageInfo = createPageInfo()
        mvpContext.save(PageInfo.Holder, pageInfo)
        mvpContext.save(ArgumentBundle.Holder, arguments)
    }

    override fun onSaveInstance(extra: Bundle) {
        val pageInfoFromExtra = extra.getParcelable<PageInfo>("__supreme_extra_from_info")
        if (pageInfoFromExtra != null) {
            // Reading pageInfo creates it first if it has not been built yet.
            pageInfo.parent = pageInfoFromExtra
            mvpContext.save(PageInfo.Holder, pageInfo)
        }
    }

    // The page hooks a presenter needs only when it reacts to them.
    override fun onResume() {}

    override fun onBecomeVisible() {}

    override fun onHide() {}

    override fun onRestoreInstance(savedInstanceState: Bundle) {}

    override fun onSaveState(outState: Bundle) {}

    override fun onRestoreState(savedInstanceState: Bundle) {}

    /**
     * The name comes from pageName, which is empty unless a subclass overrides it.
     */
    open fun createPageInfo(): PageInfo = PageInfo(
        arguments.getParcelable<PageInfo>("__supreme_extra_from_info"),
        pageName,
        arguments.getString("__supreme_router__extra_from")
    ).apply {
        originUrl = arguments.getString("__supreme_router__extra_schema_uri")
    }
}
