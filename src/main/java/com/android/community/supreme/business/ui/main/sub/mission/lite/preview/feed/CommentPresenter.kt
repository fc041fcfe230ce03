package com.android.community.supreme.business.ui.main.sub.mission.lite.preview.feed

import app.feed.card.view.BaseFeedRefreshView
import app.feed.item.FeedTypeHolder

/**
 * The presenter behind a [GenerateGroupFeedView]: it refreshes on a pull, may take over a loaded
 * list instead of showing it, and clears its state when loading fails.
 */
interface CommentPresenter : BaseFeedRefreshView.Listener {
    /** True when the presenter takes the loaded list over, so the view does not show it. */
    fun canSelect(dataList: List<FeedTypeHolder>): Boolean

    fun onClear()
}
