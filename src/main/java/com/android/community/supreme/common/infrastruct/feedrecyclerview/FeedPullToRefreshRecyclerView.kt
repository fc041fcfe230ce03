package com.android.community.supreme.common.infrastruct.feedrecyclerview

/** The feed's pull-to-refresh list, under the name some callers import. */
typealias FeedPullToRefreshRecyclerView = com.bytedance.android.feedayers.view.FeedPullToRefreshRecyclerView
