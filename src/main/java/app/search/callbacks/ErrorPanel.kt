/*
 * Stacks a network-error placeholder and a general-error placeholder, both full size in one frame.
 * setErrorType shows one and hides the other. setErrorMsg changes only the general view's text,
 * and setRetryListener attaches the retry callback to the network view alone.
 */
package app.search.callbacks

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.lorrarex.android.community.supreme.R

class ErrorPanel(context: Context) : FrameLayout(context) {
    private var networkErrorView = ErrorPlaceholderView(context, R.drawable.no_network_error, "当前网络不可用，点击重试")
    private var generalErrorView = ErrorPlaceholderView2(context, R.drawable.icon_error, "页面出错")

    init {
        // Both views are added visible, and this class hides neither until setErrorType runs.
        addView(networkErrorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(generalErrorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun setErrorMsg(errMsg: String) {
        generalErrorView.setErrMsg(errMsg)
    }

    fun setErrorType(isNetworkError: Boolean) {
        if (isNetworkError) {
            networkErrorView.visibility = View.VISIBLE
            generalErrorView.visibility = View.GONE
        } else {
            networkErrorView.visibility = View.GONE
            generalErrorView.visibility = View.VISIBLE
        }
    }

    fun setRetryListener(cb: () -> Unit) {
        networkErrorView.setOnClickListener(RetryClickListener(cb))
    }

    /**
     * Adapts a Kotlin lambda to View.OnClickListener, ignoring the clicked view.
     */
    private class RetryClickListener(private val callback: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            callback.invoke()
        }
    }
}
