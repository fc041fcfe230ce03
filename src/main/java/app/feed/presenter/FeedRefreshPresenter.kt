package app.feed.presenter

import app.feed.refresh.prefetch.FeedLoader

/**
 * Feed 刷新结果上报
 */
class FeedRefreshPresenter(private val viewCallback: RefreshCallback) : BasePresenter(viewCallback) {
    /**
     * 数据加载耗时记录
     */
    val statsTracker = FeedLoader()

    /**
     * 刷新流程结束时上报加载结果
     */
    fun reportLoadResult(listCount: Int, loadCount: Int) {
        // The group and feed type are read from the callback at report time, together with the two
        // counts.
        statsTracker.reportResult(getMixGroup(), statsTracker.refreshType, getFeedType(), 0, "list_count:$listCount,load_count:$loadCount")
        // As after a failed refresh, the next setRefreshType may take any type.
        statsTracker.refreshType = ""
        statsTracker.refreshStartTime = 0L
    }

    fun getFeedType(): String = viewCallback.getFeedType()

    interface RefreshCallback: Callback {
        fun getFeedType(): String
    }

}
