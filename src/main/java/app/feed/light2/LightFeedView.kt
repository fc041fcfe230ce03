package app.feed.light2

import app.util2.reportEventWithJson
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lorrarex.android.toolkit.router.PageInfo
import app.feed.header2.FeedHeaderView
import app.feed.header2.LottieRefreshHeader
import app.feed.light.detail.LightLogger
import app.feed.light.header.LightFeedItem
import app.feed.light.widget.LightFeedCard
import app.feed.list2.EmptyStateView
import app.feed.list2.FeedListView
import app.feed.list2.PullToRefreshListener
import app.graphics.util.toJsonString
import app.group.member.ui.VisibleItemTracker
import app.paging.ui.ViewVisibilityListener
import app.garrora.track.EntranceReport
import app.router.PageInfoProvider
import app.ui.refresh.PullToRefresh
import app.ui.refresh.PullToRefresh.PullMode
import app.ui.refresh.loading.LoadingLayout
import com.android.community.supreme.business.ui.main.light.feed.GroupLightFeedLayoutManager
import com.android.community.supreme.common.infrastruct.feedrecyclerview.FeedRecyclerView
import com.lorrarex.android.community.supreme.R
import org.json.JSONObject

/**
 * Feed list of light cards that wires the adapter, pull-to-refresh and a one-time "content_show"
 * report for each post as it scrolls into view.
 */
class LightFeedView(context: Context, private val feedAdapter: GroupLightFeedAdapter, val callBack: LightFeedCallback) : FeedListView(context) {
    internal var layoutManager: LinearLayoutManager? = null

    val scrollListener = VisibleItemTracker(object : ViewVisibilityListener {
        override fun onViewVisibleChange(position: Int, visibleTop: Int, view: View) {
            if (view is LightFeedCard) {
                // Reports only once the visible top has passed the top offset of the
                // title-and-image card inside this card.
                if (visibleTop - view.groupLightTitleAndImageCard.top > 0) {
                    // The retriever is indexed one below the adapter position, so adapter position
                    // 0 reads index -1.
                    val data = feedAdapter.retriever.getData(position - 1)
                    if (data is LightFeedItem) {
                        val post = data.lightItem.post
                        val logPbMap = data.lightItem.logPbMap
                        // 取所在 Activity 的页面信息
                        var activityContext: Context = context
                        // Unwraps one level only. An Activity is itself a ContextThemeWrapper, so
                        // it is kept as is.
                        if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                            activityContext = activityContext.baseContext
                        }
                        // The view must sit in an Activity, directly or behind one plain wrapper,
                        // or this assertion throws.
                        val activity = (activityContext as? Activity)!!
                        // Falls back to an empty PageInfo when the activity does not provide one.
                        val pageInfo = (activity as? PageInfoProvider)?.getPageInfo() ?: PageInfo()
                        val set = LightLogger.loggedPostIds
                        // The id is recorded before reporting, so repeated visibility callbacks
                        // report a post only while its id is absent from the shared set.
                        if (!set.contains(post.id)) {
                            set.add(post.id)
                            val event = JSONObject().also {
                                EntranceReport.fillReportEntrance(it, pageInfo, "")
                                it.put("is_mark", 1)
                                it.put("log_pb", logPbMap.toJsonString())
                                it.put("post_id", post.id)
                                it.put("read_status", if (post.hasBrowse) "read" else "unread")
                            }
                            event.reportEventWithJson("content_show")
                        }
                    }
                }
            }
        }
    })


    /**
     * 创建内容视图
     */
    override fun createContentView(): View {
        return object : FeedHeaderView(context) {
            override fun createLoadingLayout(context: Context, mode: PullMode, array: TypedArray): LoadingLayout {
                // Uses the outer view's context rather than the parameter. The header stays
                // transparent and starts hidden.
                return LottieRefreshHeader(this@GroupLightFeedView.context, mode, pullToRefreshScrollDirection, 2, array).apply {
                    setPullLayoutBg(Color.TRANSPARENT)
                    visibility = INVISIBLE
                }
            }
        }.apply {
            setOnRefreshListener(object : PullToRefresh.OnRefreshListener<FeedRecyclerView> {
                override fun onRefresh(refresh: PullToRefresh<FeedRecyclerView>) {
                    // "pull" marks this refresh as user-initiated for the callback.
                    callBack.onPullToRefresh("pull")
                }
            })
        }.also {
            val listView = it.refreshableView
            listView.adapter = feedAdapter
            // Zero change duration lets notifyItemChanged rebind without the default cross-fade.
            listView.itemAnimator?.changeDuration = 0
            // The field is assigned first, so it holds the same instance the list uses.
            layoutManager = GroupLightFeedLayoutManager(listView, listView.context, RecyclerView.VERTICAL, false, this)
            listView.layoutManager = layoutManager
            listView.addOnScrollListener(scrollListener)
            listView.addItemDecoration(FeedSpaceDecoration())
        }
    }




    interface LightFeedCallback : PullToRefreshListener {
        fun setRefreshEnabled(enable: Boolean)
    }

    override fun createEmptyView(context: Context) = EmptyStateView(context, "新知就在点亮的瞬间", R.drawable.empty_page_error)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
