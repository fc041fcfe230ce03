/*
 * Switches a frame between content, loading, empty and error child views so that only one is
 * visible at a time. Each show call passes its view to setStateView, which attaches the view if it
 * has no parent, hides every child, shows the target and records it as currentView. The loading,
 * empty and error views are built lazily by overridable factories on first use. The is-checks
 * compare currentView against those views.
 */
package com.android.community.supreme.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lorrarex.android.community.supreme.R
import shared.supreme.app.core.common.widget.state.EmptyStateView
import shared.supreme.app.core.common.widget.state.ErrorStateView
import shared.supreme.app.core.common.widget.state.LoadingStateView
import toolkit.android.kit.util.config.BuildFlags
import toolkit.android.kit.util.error.ApiException
import toolkit.android.kit.util.log.Logger

/**
 * 提供一种在加载/内容/错误/无数据四种状态下，切换不同view展示的占位容器
 */
open class PlaceHolderView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 接管页面，拦截点击事件
        setOnClickListener { }
    }

    constructor(context: Context) : super(context) {
        setOnClickListener { }
    }

    /**
     * Stays null until setContentView is called. Until then, showContent shows a new blank View.
     */
    private var contentView: View? = null
    var currentView: View? = null

    private fun hideAllChild() {
        var i = 0
        val childCount = childCount
        while (i < childCount) {
            val child = getChildAt(i)
            hideChild(child)
            i++
        }
    }

    /**
     * The steps run in this order so that a newly attached view is hidden together with the others
     * and then is the only one made visible.
     */
    private fun setStateView(targetView: View) {
        addViewIfNeed(targetView)
        hideAllChild()
        showCurrentView(targetView)
    }

    /**
     * currentView is recorded even when the target is not a child here. This happens when it
     * already had a different parent, and then nothing is shown.
     */
    private fun showCurrentView(targetView: View) {
        var i = 0
        val childCount = childCount
        while (i < childCount) {
            val child = getChildAt(i)
            if (child == targetView) {
                showChild(child)
                break
            }
            i++
        }
        currentView = targetView
    }

    open fun setContentView(view: View) {
        this.contentView = view
    }

    /**
     * 显示加载中界面 # 除了Content , 其余状态有一个占位界面
     */
    open fun showLoading() {
        Logger.e(TAG, "showLoading()")
        setStateView(loadingView)
    }

    /**
     * 显示空界面 #列表等空数据占位用
     */
    open fun showEmpty() {
        Logger.e(TAG, "showEmpty()")
        setStateView(emptyView)
    }

    /**
     * 显示错误提示界面 # 加载失败占位界面用
     */
    open fun showError(throwable: Throwable? = null) {
        Logger.e(TAG, "showError()# $throwable")
        val currentErrorView = errorView
        if (currentErrorView is ErrorStateView) {
            var errorMessage = currentErrorView.errorText
            // In debug builds an ApiException adds its status code, for example "(500)", to the
            // error text.
            if (BuildFlags.debug && throwable is ApiException) {
                errorMessage += "(${throwable.status.code})"
            }
            currentErrorView.errorTextView.text = errorMessage
        }
        setStateView(currentErrorView)
    }

    /**
     * 显示内容 #普通状态
     */
    open fun showContent() {
        Logger.e(TAG, "showContent()")
        // With no content view set, each call adds another blank View, because a fresh one has no
        // parent.
        val view = contentView ?: View(context)
        setStateView(view)
    }

    val isContent: Boolean
        get() = currentView == contentView
    val isLoading: Boolean
        get() = currentView == loadingView
    val isError: Boolean
        get() = currentView == errorView

    val emptyView: View by lazy {
        createEmptyView(context)
    }

    private val loadingView: View by lazy {
        createLoadingView(context)
    }

    val errorView: View by lazy {
        createErrorView(context)
    }

    fun isContent(view: View): Boolean {
        return view == contentView
    }

    fun isError(view: View): Boolean {
        return view == errorView
    }

    /**
     * Views that already have a parent are skipped, whatever that parent is. Views without layout
     * params fill the frame.
     */
    open fun addViewIfNeed(view: View) {
        if (view.parent != null) {
            return
        }
        if (view.layoutParams != null) {
            addView(view)
        } else {
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    open fun showChild(child: View) {
        child.visibility = View.VISIBLE
    }

    open fun hideChild(child: View) {
        child.visibility = View.GONE
    }

    open fun createEmptyView(context: Context): View {
        return EmptyStateView(context, "暂无内容", R.drawable.empty_page_error)
    }

    open fun createLoadingView(context: Context): View {
        return LoadingStateView(context)
    }

    /**
     * The defaults give -1 for the drawable and an empty error text.
     */
    open fun createErrorView(context: Context, drawableResId: Int = -1, errorText: String = ""): View {
        return ErrorStateView(context, drawableResId, errorText)
    }

    companion object {
        private const val TAG = "PlaceHolderView"
    }
}
