/*
 * Builds a search screen as a FrameLayout that stacks three children: a title bar at the top, a
 * search bar directly below it, and a result view taken from the given ViewProvider. The
 * constructor creates them in that order and then waits 200 ms before showing the keyboard. By
 * then the search bar already exists. A presenter controls the screen through forwarding methods:
 * listeners and the delete-button visibility go to the search bar, and the content, empty, loading
 * and error states go to the result view.
 */
package com.android.community.supreme.business.ui.subscribe.search

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.activity.ActivityMonitor
import app.anim.config.Dimens
import app.cache.image.MainThreadPoster
import app.community.util.autoAddReturnIcon
import app.search.callbacks.SearchBarView
import app.ui.component.PlaceHolderView
import com.android.community.supreme.business.ui.subscribe.manage.SubscribeListActivity
import ui.provider.ViewProvider
import ui.titlebar.TitleBar

class SubscribeSearchPagingView(
        context: Context,
        private val isGroupTask: Boolean,
        searchSourcePagingListPresenter: ViewProvider
) : FrameLayout(context) {

    private lateinit var commonTitleTab: TitleBar
    private var searchSourceResultView:PlaceHolderView? =null
    private lateinit var editSearchView: SearchBarView

    init {
        // The provider's view is cast straight to PlaceHolderView, so a provider that returns any
        // other view type throws a ClassCastException while the view is being built.
        searchSourceResultView= searchSourcePagingListPresenter.view as PlaceHolderView
        initCommonTitleTab()
        initEditSearchView()
        initSearchSourceResultView()
        // The keyboard request waits 200 ms after construction, and editSearchView is always
        // assigned before this point.
        MainThreadPoster.postRunnableDelayed({
            editSearchView.showKeyboard()
        },200)
    }

    private fun initCommonTitleTab() {
        // A group task gets a title-only bar. Otherwise the bar gets a return icon whose click
        // handler closes activities.
        commonTitleTab = if (isGroupTask) {
            TitleBar.Builder(context).run {
                setTitleStyle("为Bot添加订阅源", 16f, Color.BLACK)
                titleBar
            }
        } else {
            TitleBar.Builder(context).run {
                setTitleStyle("添加订阅源", 16f, Color.BLACK)
                autoAddReturnIcon(this) {
                    // Unwrap a plain ContextWrapper to reach the hosting activity
                    var hostContext: Context = this@SubscribeSearchPagingView.context
                    if (hostContext is ContextWrapper && hostContext !is ContextThemeWrapper) {
                        hostContext = hostContext.baseContext
                    }
                    val activity = (hostContext as? SubscribeSearchActivity)!!
                    val activities = ActivityMonitor.activities
                    // This filtered list is used only to check whether any SubscribeListActivity
                    // exists.
                    val groupChatStack = activities.filter { it is SubscribeListActivity }
                    if (groupChatStack.isNotEmpty()) {
                        // The loop walks the activity list from the last index down and finishes
                        // every activity that is not already finishing, until it reaches the first
                        // SubscribeListActivity, which stays open. For example, with [Main,
                        // SubscribeList, X, SubscribeSearch], indices 3 and 2 are finished and the
                        // loop stops at index 1.
                        for (i in activities.size - 1 downTo 0) {
                            if (activities[i] is SubscribeListActivity) break
                            if (activities[i] is SubscribeListActivity) continue
                            if (!activities[i].isFinishing) activities[i].finish()
                        }
                    } else {
                        // When there is no SubscribeListActivity, only the hosting
                        // SubscribeSearchActivity is closed.
                        activity.finish()
                    }
                }
                titleBar
            }
        }

        val params = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Dimens.titleBarHeight
        )

        addView(commonTitleTab, params)
    }

    private fun initEditSearchView() {
        editSearchView = SearchBarView(context, "搜索名称或 RSS 链接")
        val params = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Dimens.searchBarHeight
        )
        // Offsetting by the title bar height puts the search bar directly under the title bar.
        params.topMargin = Dimens.titleBarHeight

        addView(editSearchView, params)
    }

    private fun initSearchSourceResultView() {
        val params = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The result view fills the rest of the frame. Its top offset comes only from
        // Dimens.resultTopMargin, so that value has to clear both bars.
        params.topMargin = Dimens.resultTopMargin

        addView(searchSourceResultView, params)
    }

    val searchEditText: View
        get() = editSearchView.searchEditText

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        editSearchView.setOnEditorActionListener(listener)
    }

    fun setTextWatcher(watcher: TextWatcher) {
        editSearchView.setEditTextWatcher(watcher)
    }

    fun showContent() {
        searchSourceResultView?.showContent();
    }

    fun showEmpty() {
        searchSourceResultView?.showEmpty()
    }

    fun showLoading() {
        searchSourceResultView?.showLoading()
    }

    /**
     * Returns false when there is no result view.
     */
    fun isErrorShowing(): Boolean {
        return searchSourceResultView!=null && searchSourceResultView!!.isError()
    }

    fun setDeleteQueryVisibility(visibility: Int) {
        editSearchView.setDeleteQueryVisibility(visibility)
    }
}
