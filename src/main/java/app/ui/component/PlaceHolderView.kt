/*
 * Switches a FrameLayout among content, loading, empty and error children, showing one state at a
 * time through the overridable hideChild and showChild hooks. Every show call goes through
 * setStateView, which attaches the view on first use, hides all children, shows the chosen one and
 * records it in currentView. The is* checks compare against that record. Loading, empty and error
 * views are built lazily by overridable factories, while the content view is only stored until
 * showContent attaches it.
 */
package app.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.debug.flags.DebugFlags
import app.feed.list2.EmptyStateView
import app.feed.list2.ErrorStateView
import app.feed.list2.LoadingStateView
import app.result3.ResultException
import app.toolkit.Logger2
import app.util2.StringLogUtils
import com.lorrarex.android.community.supreme.R

/**
 * 标准的占位控件
 * [content], [loading], [error], [empty]
 */
open class PlaceHolderView : FrameLayout {
    companion object {
        private const val TAG = "PlaceHolderView"
    }

    private var contentView: View? = null
    /**
     * The factory runs on first access, including from isLoading(), rather than during
     * construction.
     */
    private val loadingView: View by lazy {
        createLoadingView(context)
    }
    val emptyView: View by lazy {
        createEmptyView(context)
    }
    val errorView: View by lazy {
        createErrorView(context)
    }

    /**
     * 当前的View
     */
    var currentView: View? = null

    constructor(context: Context) : super(context) {
        setOnClickListener(EmptyClickListener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener(EmptyClickListener)
    }

    /**
     * 隐藏所有的View（每个子View交给子实现隐藏逻辑）
     */
    private fun hideAllChild() {
        val children = childCount
        for (index in 0 until children) {
            val child = getChildAt(index)
            hideChild(child)
        }
    }

    /**
     * 显示当前的View
     */
    private fun showCurrentView(view: View) {
        val children = childCount
        for (index in 0 until children) {
            val child = getChildAt(index)
            // Only an attached child gets showChild, but currentView is recorded regardless.
            if (child == view) {
                showChild(child)
                break
            }
        }
        currentView = view
    }

    /**
     * 添加View，如果需要的话
     */
    open fun addViewIfNeed(view: View) {
        if (view.parent != null) {
            return
        }
        if (view.layoutParams != null) {
            addView(view)
        } else {
            // This addView overload takes a width and a height, and -1 means MATCH_PARENT for
            // both.
            addView(view, -1, -1)
        }
    }

    /**
     * [content]
     */
    open fun setContentView(view: View) {
        // Only keeps the reference; the view is attached on the next showContent().
        contentView = view
    }

    /**
     * 设置状态(概括除了Content以外，根据实际情况还可以有很多状态)
     */
    open fun setStateView(view: View) {
        addViewIfNeed(view)
        // The order matters: the view is attached before hideAllChild so that the loop resets it
        // too, and showCurrentView can then find it among the children.
        hideAllChild()
        showCurrentView(view)
    }

    /**
     * 显示内容
     */
    open fun showContent() {
        Logger2.e(TAG, "showContent()")
        // With no content set, a new blank View stands in, which clears the screen and makes
        // isContent() report false afterwards.
        setStateView(contentView ?: View(context))
    }

    /**
     * 显示加载中
     */
    open fun showLoading() {
        Logger2.e(TAG, "showLoading()")
        setStateView(loadingView)
    }

    /**
     * 显示错误
     */
    open fun showError(throwable: Throwable? = null) {
        Logger2.e(TAG, "showError()# $throwable")
        (errorView as? ErrorStateView)?.let { errorStateView ->
            var errorText = errorStateView.errorMessage
            // Only when DebugFlags is enabled and the throwable is a ResultException does the text
            // get '(' appended and pass to buildIntChar with its result code and ')'; otherwise
            // the view's stored errorMessage is shown unchanged.
            if (DebugFlags.enabled && throwable is ResultException) {
                errorText = StringLogUtils.buildIntChar(StringBuilder(errorText).append('('), throwable.resultCode.code, ')')
            }
            errorStateView.errorTextView.text = errorText
        }
        setStateView(errorView)
    }

    /**
     * In both overloads, an error view that is not an ErrorStateView is still shown, just without
     * the text change.
     */
    open fun showError(errorText: String) {
        Logger2.e(TAG, "showError()# $errorText")
        (errorView as? ErrorStateView)?.setText(errorText)
        setStateView(errorView)
    }

    /**
     * 显示空
     */
    open fun showEmpty() {
        Logger2.e(TAG, "showEmpty()")
        setStateView(emptyView)
    }

    /**
     * @return - true if content is showing
     */
    fun isContent(): Boolean {
        // Before any state is shown, both fields are null, so this returns true even though
        // nothing is displayed.
        return currentView == contentView
    }

    /**
     * @return - true if loading is showing
     */
    fun isLoading(): Boolean {
        // Reading loadingView here creates it if it was never used, although it is not attached.
        return currentView == loadingView
    }

    /**
     * @return - true if error is showing
     */
    fun isError(): Boolean {
        return currentView == errorView
    }

    /**
     * 基于基本状态的判断
     */
    fun isContent(view: View): Boolean {
        return view == contentView
    }
    fun isError(view: View): Boolean {
        return view == errorView
    }

    /**
     * 隐藏[child]（具体实现需要和[isContent]，[isError]自行匹配）
     */
    open fun hideChild(child: View) {
        child.visibility = View.GONE
    }

    /**
     * 显示[child]（具体实现需要和[isContent]，[isError]自行匹配）
     */
    open fun showChild(child: View) {
        child.visibility = View.VISIBLE
    }

    /**
     * 创建默认的空的空白
     */
    open fun createEmptyView(context: Context): View {
        return EmptyStateView(context, "暂无内容", R.drawable.empty_page_error)
    }

    /**
     * 创建默认的加载失败的空白
     */
    open fun createErrorView(context: Context, resId: Int = -1, errorText: String = ""): View {
        // The lazy errorView calls this with only the context, so the default resId of -1 and the
        // default text are what reach ErrorStateView.
        return ErrorStateView(context, resId, errorText)
    }

    /**
     * 创建默认的加载中的空白
     */
    open fun createLoadingView(context: Context): View {
        return LoadingStateView(context)
    }

    /**
     * The listener's body does nothing; setting it makes the view clickable, so taps are consumed
     * here instead of reaching the views behind it.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
