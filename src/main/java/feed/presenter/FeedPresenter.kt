/*
 * Drives a feed through the state context. On first enter it creates the context, starts the cache
 * state and asks the model for cache. Cached data is shown and followed by a refresh, while an
 * empty cache triggers a network load. Network results and failures go to the current state, and
 * the launch monitor is ended only if it has not yet reported.
 */
package feed.presenter

import android.content.Context
import android.util.Log
import android.view.View
import feed.adapter.FeedAdapter
import app.feed.callback3.BaseFeedModel
import app.feed.callback3.LoadCallback
import app.feed.item.FeedTypeHolder
import app.feed.list2.BaseFeedView
import app.feed.list2.PullToRefreshListener
import app.feed.source.DataSource2
import app.feed.source.FeedStateContext
import app.launch.monitor.LaunchMonitors
import app.mvp.base.BasePresenter
import app.toolkit.log.Logger2
import app.result3.ResultCode
import app.toolkit.trace.TraceState
import app.ui.component.PlaceHolderViewHolder

abstract class FeedPresenter<T : FeedTypeHolder>(context: Context) : BasePresenter(context),
    LoadCallback<T>, PullToRefreshListener {

    /**
     * Null until the first onEnter; every later callback uses safe calls, so events arriving
     * earlier are ignored.
     */
    var feedStateContext: FeedStateContext? = null

    abstract val feedContainer: BaseFeedView

    abstract val feedAdapter: FeedAdapter<PlaceHolderViewHolder, T>

    abstract val feedModel: BaseFeedModel<T>

    override fun getView(): View = feedContainer

    override fun onEnter() {
        super.onEnter()
        // Setup runs once, so re-entering the page does not reload the cache.
        if (feedStateContext == null) {
            feedStateContext = createFeedContext()
            // Forces the cache state even if an overriding createFeedContext picked another.
            feedStateContext!!.currentState = feedStateContext!!.loadState
            feedStateContext!!.currentState.start()
            feedModel.loadCache()
        }
    }

    override fun onCreate() {
        super.onCreate()
        feedModel.isDestroy = false
    }

    override fun onDestroy() {
        super.onDestroy()
        feedModel.isDestroy = true
    }

    /**
     * 缓存数据加载
     */
    override fun onCacheLoad(cacheDataList: List<T>) {
        trace("FeedPresenter::onCacheLoad")
        // With the default context, a non-empty cache load switches to normal state, so the
        // refresh that follows runs as a refresh; an empty cache goes straight to a network load.
        if (cacheDataList.isNotEmpty()) {
            feedStateContext?.load(cacheDataList, DataSource2.DataOrigin.local)
            onPullToRefresh("")
        } else {
            feedModel.loadData()
        }
    }

    /**
     * 网络请求成功
     */
    override fun onDataLoadSucc(dataList: List<T>) {
        trace("FeedPresenter::onDataLoadSucc")
        feedStateContext?.load(dataList, DataSource2.DataOrigin.net)
        val launchMonitor = LaunchMonitors.forPageInfo(activityPageInfo)
        // 只有数据为空且没有上报过首页展示成功, 才需要此时调用一次
        if (dataList.isEmpty() && !launchMonitor.launchReported)
            launchMonitor.endLaunch(mapOf("load_count" to dataList.size))
    }

    /**
     * 数据加载失败
     */
    override fun onDataLoadFail(code: Int, errMsg: String) {
        trace("FeedPresenter::onDataLoadFail")
        // The current state decides the UI, e.g. the cache state shows the error view, while the
        // refresh state shows a refresh failure and returns to normal.
        feedStateContext?.currentState?.stop()
        val launchMonitor = LaunchMonitors.forPageInfo(activityPageInfo)
        if (!launchMonitor.launchReported)
            launchMonitor.endLaunch(result = ResultCode("", code, errMsg, errMsg))
    }

    /**
     *  下啦刷新数据
     */
    override fun onPullToRefresh(refreshType: String) {
        feedStateContext?.apply {
            // In the cache state the state is kept, so its load still handles the result as a
            // first load.
            if (!isCacheState()) {
                currentState = refreshState
            }
            // The loading view is shown only when the model accepts the refresh.
            if (feedModel.loadRefresh()) {
                currentState.start()
            }
        }
    }

    open fun createFeedContext(): FeedStateContext {
        return FeedStateContext(feedContainer)
    }

    /**
     * 调试模式下记录事件耗时
     */
    private fun trace(event: String) {
        if (Logger2.isDebug()) {
            // Logs the time since trace start and since the previous event, then records this
            // event as the new previous one.
            if (TraceState.startTime > 0L && TraceState.enabled) {
                val currentTimeMillis = System.currentTimeMillis()
                Log.d(
                    "SupremeTracer",
                    "traceEvent:$event, durationStart:${currentTimeMillis - TraceState.startTime}" +
                        ", durationLast(${TraceState.lastEvent}):${currentTimeMillis - TraceState.lastTime}"
                )
                TraceState.lastTime = currentTimeMillis
                TraceState.lastEvent = event
            }
        }
    }
}
