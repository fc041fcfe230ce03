/*
 * Builds the error state view for each PostErrorType, pairing a drawable with a fixed message.
 */
package app.detail.error

import android.content.Context
import app.feed.list2.ErrorStateView
import com.lorrarex.android.community.supreme.R

object ErrorViewFactory {
    fun createErrorView(detailErr: PostErrorType, context: Context, retryCb: (() -> Unit)?): ErrorStateView {
        // Only the data and web-view errors use the no-network drawable and receive retryCb; the
        // deleted and inaccessible cases use the empty-page drawable and drop any retryCb passed
        // in.
        return when (detailErr) {
            PostErrorType.POST_DATA_ERR -> ErrorStateView(
                context,
                R.drawable.no_network_error,
                "当前网络不可用，点击重试",
                retryCb
            )
            PostErrorType.WEB_VIEW_ERR -> ErrorStateView(
                context,
                R.drawable.no_network_error,
                "页面出错",
                retryCb
            )
            PostErrorType.POST_DELETED -> ErrorStateView(
                context,
                R.drawable.empty_page_error,
                "该帖子已被删除"
            )
            PostErrorType.POST_UN_ACCESSIBLE -> ErrorStateView(
                context,
                R.drawable.empty_page_error,
                "内容暂时找不到"
            )
        }
    }
}
