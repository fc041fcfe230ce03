/*
 * A DetailContentLayout exposing a FrameLayout that the presenter fills with page views; it
 * ignores children's requests to disallow touch interception.
 */
package app.feed.postdetail

import android.content.Context
import android.widget.FrameLayout

import app.feed.detail.DetailContentLayout

/**
 * 原生帖子详情页面 View
 *
 * 忽略子 View 的 requestDisallowInterceptTouchEvent 请求。
 */
class PostDetailView(context: Context) : DetailContentLayout(context) {

    val contentLayout = FrameLayout(context)

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

}
