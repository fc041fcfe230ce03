/*
 * Stacks four full-size error states in one frame and shows at most one of them at a time. Each
 * view starts hidden, and showError hides every view in errorViews before revealing the requested
 * one. Retry taps on the data and web-view errors are routed through mutable callback fields, so
 * the setters can be called at any time after construction.
 */
package app.detail.error

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.feed.list2.ErrorStateView

class DetailErrorView(context: Context) : FrameLayout(context) {

    private val postDataErrView: ErrorStateView
    private val webViewErrView: ErrorStateView
    private val postDeletedView: ErrorStateView
    private val postUnAccessibleView: ErrorStateView
    /**
     * Null until a setter runs; a retry tap before then does nothing.
     */
    private var postDataRetryCb: (() -> Unit)? = null
    private var webViewErrRetryCb: (() -> Unit)? = null
    private val errorViews: List<View>

    init {
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        // The lambda reads the field at tap time rather than capturing a callback, which is what
        // lets setPostDataRetryCb replace it later.
        postDataErrView = ErrorViewFactory.createErrorView(PostErrorType.POST_DATA_ERR, context, retryCb = {
            postDataRetryCb?.invoke()
        })
        webViewErrView = ErrorViewFactory.createErrorView(PostErrorType.WEB_VIEW_ERR, context, retryCb = {
            webViewErrRetryCb?.invoke()
        })
        // Deleted and inaccessible posts get no retry action.
        postDeletedView = ErrorViewFactory.createErrorView(PostErrorType.POST_DELETED, context, null)
        postUnAccessibleView = ErrorViewFactory.createErrorView(PostErrorType.POST_UN_ACCESSIBLE, context, null)
        errorViews = listOf(
            postDataErrView,
            webViewErrView,
            postDeletedView,
            postUnAccessibleView
        )

        postDataErrView.visibility = GONE
        webViewErrView.visibility = GONE
        postDeletedView.visibility = GONE
        postUnAccessibleView.visibility = GONE
        addView(postDataErrView, lp)
        addView(webViewErrView, lp)
        addView(postDeletedView, lp)
        addView(postUnAccessibleView, lp)
    }

    fun showError(detailErr: PostErrorType) {
        // For example, showing POST_DELETED after POST_DATA_ERR hides the data error view, leaving
        // only the deleted view visible.
        when (detailErr) {
            PostErrorType.POST_DATA_ERR -> {
                errorViews.forEach { it.visibility = GONE }
                postDataErrView.visibility = VISIBLE
            }
            PostErrorType.WEB_VIEW_ERR -> {
                errorViews.forEach { it.visibility = GONE }
                webViewErrView.visibility = VISIBLE
            }
            PostErrorType.POST_DELETED -> {
                errorViews.forEach { it.visibility = GONE }
                postDeletedView.visibility = VISIBLE
            }
            PostErrorType.POST_UN_ACCESSIBLE -> {
                errorViews.forEach { it.visibility = GONE }
                postUnAccessibleView.visibility = VISIBLE
            }
        }
    }

    fun setPostDataRetryCb(cb: () -> Unit) {
        postDataRetryCb = cb
    }

    fun setWebViewErrRetryCb(cb: () -> Unit) {
        webViewErrRetryCb = cb
    }
}
