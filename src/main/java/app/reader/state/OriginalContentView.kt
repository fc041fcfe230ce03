/*
 * Hosts the original-content web view in a placeholder group that can switch between loading,
 * content and error states, with a fixed bottom padding. Touch listeners added here go to one
 * shared scroll listener list, which the presenter attaches to the web view's scroll events.
 */
package app.reader.state

import android.content.Context
import android.view.View
import app.anim.config.Dimens
import app.detail.error.DetailErrorView
import app.gesture.callback.TouchCallback
import app.gesture.listener.ScrollListenerList
import app.gesture.listener.TouchListener
import app.ui.component.PlaceHolderGroup
import app.web.chrome.ScrollWebView

class OriginalContentView(context: Context, originalWebView: ScrollWebView) : PlaceHolderGroup(context),
    TouchListener {
    val scrollableDelegate = ScrollListenerList()

    override fun addListener(listener: TouchCallback) {
        scrollableDelegate.addListener(listener)
    }

    override fun removeListener(listener: TouchCallback) {
        scrollableDelegate.removeListener(listener)
    }

    /**
     * This one view is reused for every error, so callers choose its error type through this field
     * before showing the error state.
     */
    val detailErrorView = DetailErrorView(context)
    init {
        this.setContentView(originalWebView)
        setPadding(paddingLeft, paddingTop, paddingRight, Dimens.contentBottomPadding)
    }

    /**
     * Ignores errorCode and errorText and always returns the shared detailErrorView.
     */
    override fun createErrorView(context: Context, errorCode: Int, errorText: String): View {
        return detailErrorView
    }

    fun setRetryWebViewListener(cb: () -> Unit) {
        detailErrorView.setWebViewErrRetryCb(cb)
    }
}
