/*
 * Feed fragment for one source's profile. It wires a SubscribeProfileFeedModel, a
 * SubscribeProfileFeedAdapter and a SubscribeProfileFeedContainer together and handles item clicks
 * and impression reports. A clicked post gets the page's sourceInfo merged in before the detail
 * screen opens. Auto refresh is allowed once the refresh time stored for this source is more than
 * an hour old.
 */
package app.subscribe.profile.feed

import android.content.Context
import android.view.View
import account.login.UserConfigStore
import account.login.UserService
import app.detail.block.DetailArgBean
import app.feed.callback3.BaseFeedModel
import app.feed.callback3.FeedPageModel
import app.feed.card.view.AbstractFeedFragment
import app.feed.card2.SourceLogger
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.list2.BaseFeedView
import app.feed.list2.OnItemClickListener
import app.model.source.SourceWrapper
import feed.adapter.FeedAdapter
import java.util.concurrent.TimeUnit
import router.NavigationHelper

class SubscribeProfileFeedFragment : AbstractFeedFragment {

    /**
     * Order matters here. The model takes this fragment as its load callback, the adapter reads
     * from the model, and the container needs the adapter and this fragment as its listener.
     */
    constructor(context: Context, sourceId: Long, sourceType: Long, hasSubscribe: Boolean)
        : super(context, sourceId) {
        this.sourceId = sourceId
        this.sourceType = sourceType
        feedModel = SubscribeProfileFeedModel(sourceId, this)
        feedAdapter = SubscribeProfileFeedAdapter(feedModel)
        feedContainer = SubscribeProfileFeedContainer(context, feedAdapter, this)
    }

    override val adapter: app.feed.card.view.FeedAdapter get() = feedAdapter

    override fun createDataLoader(): FeedPageModel = feedModel

    override fun isAutoRefreshEnabled(): Boolean {
        val currentTime = System.currentTimeMillis()
        val configStore = UserService.instance.getConfigStore() as UserConfigStore
        // A missing key reads as 0, so a source with no stored time always qualifies. A time
        // stored 30 minutes ago gives false, and one stored 61 minutes ago gives true.
        return currentTime - configStore.getLong("last_feed_refresh_time__$sourceId", 0L) > TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Runs the base onEnter without the loading check that this class's onEnter adds.
     */
    fun onEnterBase() {
        super.onEnter()
    }

    override val feedContainer: SubscribeProfileFeedContainer
    val statusView: SubscribeProfileFeedContainer get() = feedContainer
    override val feedAdapter: SubscribeProfileFeedAdapter
    override val feedModel: SubscribeProfileFeedModel

    var sourceInfo: SourceWrapper? = null

    override fun onEnter() {
        super.onEnter()
        // The loading view is shown only when no feed state exists yet.
        if (feedStateContext == null) {
            feedContainer.showLoading()
        }
    }

    private val sourceType: Long
    private val sourceId: Long
    override fun bindItemClickListener() {
        feedAdapter.itemClickListener = (object : OnItemClickListener<FeedTypeHolder> {
            override fun onItemClick(view: View, t: FeedTypeHolder, position: Int) {
                run {
                    when (t) {
                        is FeedPostItem -> {
                            val postInfo = t.post
                            val sourceWrapper = sourceInfo
                            // The merged post is written back into the item, so later reads of
                            // t.post include the source. When sourceInfo or its source is null,
                            // the post is left unchanged.
                            t.post = if (sourceWrapper == null || sourceWrapper.source == null) {
                                postInfo
                            } else {
                                postInfo.toBuilder().run {
                                    mergeSource(sourceWrapper.source)
                                    build()
                                }
                            }
                            // 跳转详情页
                            NavigationHelper.openContentDetail(context, DetailArgBean(t.post, feedPosition = position), "")
                            // The click is reported and SourceLogger.clickCount is incremented
                            // only for FeedPostItem entries. Other item types do nothing on click.
                            reportContentClick(t, sourceType, position)
                            SourceLogger.clickCount++
                        }
                    }
                }
            }
        })
    }

    override fun reportItemShow(position: Int, bottom: Int, view: View) {
        // Position 0 is never reported. Other positions map to adapter item position - 1, but
        // reportContentShow still receives the unshifted position.
        if (position < 1) {
            return
        }
        feedAdapter.getItem(position - 1).let { item ->
            when (item) {
                is FeedPostItem -> {
                    reportContentShow(item, sourceType, position, bottom)
                }
            }
        }
    }

}
