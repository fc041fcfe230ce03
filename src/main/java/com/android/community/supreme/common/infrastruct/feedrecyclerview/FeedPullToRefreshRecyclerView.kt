package com.android.community.supreme.common.infrastruct.feedrecyclerview

/**
 * The feed's pull-to-refresh list, under the name some callers import: the FeedHeaderView that the
 * feeds create as their content view, whose list is a FeedRecyclerView.
 */
typealias FeedPullToRefreshRecyclerView = app.feed.header2.FeedHeaderView
