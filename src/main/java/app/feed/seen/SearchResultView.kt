package app.feed.seen

import android.content.Context
import app.feed.list2.EmptyStateView
import app.paging.ui.RecyclerStateView
import app.result.ServerError
import app.result3.ResultException
import app.search.callbacks.ErrorPanel
import com.lorrarex.android.community.supreme.R

/**
 * Extends RecyclerStateView with its own error panel and empty view: the factory overrides return
 * these two fields. Before the base class shows an error, showError adjusts the panel's style and
 * message from ResultException codes.
 */
open class SearchResultView(context: Context) : RecyclerStateView(context) {

    val searchResultErrorView = ErrorPanel(context)
    val searchResultEmptyView = EmptyStateView(context,"暂无订阅源",R.drawable.empty_page_error)

    /**
     * Only SOURCE_NOT_SUPPORT_SUBSCRIBED replaces the message; any other code leaves the panel's
     * current message in place.
     */
    private fun setErrorMsg(throwable: Throwable) {
        when (throwable) {
            is ResultException -> {
                val errorResult = throwable.resultCode
                if (errorResult.code == ServerError.SOURCE_NOT_SUPPORT_SUBSCRIBED.code) {
                    searchResultErrorView.setErrorMsg(errorResult.message)
                }
            }
        }
    }

    /**
     * A network-not-available code selects the no-network style (true); any other ResultException
     * code selects false.
     */
    private fun setErrorType(throwable: Throwable) {
        when (throwable) {
            is ResultException -> {
                val errorResult = throwable.resultCode
                when (errorResult.code) {
                    // 找不到网络，显示无网络样式
                    ServerError.ERROR_NETWORK_NOT_AVAILABLE.code -> searchResultErrorView.setErrorType(true)
                    else -> searchResultErrorView.setErrorType(false)
                }

            }
        }
    }

    fun setRetryListener(cb: () -> Unit) {
        searchResultErrorView.setRetryListener(cb)
    }

    /**
     * Throwables that are not ResultException, and null, skip both adjustments, so the panel keeps
     * its previous type and message.
     */
    override fun showError(throwable: Throwable?) {
        if (throwable is ResultException) {
            setErrorType(throwable)
            setErrorMsg(throwable)
        }
        super.showError(throwable)
    }

    /**
     * The arguments are ignored and the same field is returned each time, so a listener set
     * through setRetryListener stays on the panel the base class displays.
     */
    override fun createErrorView(context: Context, resId: Int, errorText: String): ErrorPanel {
        return searchResultErrorView
    }

    override fun createEmptyView(context: Context): EmptyStateView {
        return searchResultEmptyView
    }
}
