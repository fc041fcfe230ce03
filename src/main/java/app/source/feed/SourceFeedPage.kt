/*
 * Shows one category's recommended sources as a scrollable feed and keeps each row's subscription
 * state in step with outside changes. SourceRecommendLoader fetches and holds the rows,
 * SubscribeClassifyAdapter renders them from that loader, and SourceFeedView hosts the list.
 * Properties are set up in declaration order: the loader, then the adapter that needs it, then the
 * view that needs the adapter. The add, remove and refresh methods find the affected row in the
 * loader's data and redraw only that position.
 */
package app.source.feed

import android.content.Context
import android.view.View
import feed.adapter.FeedAdapter
import app.feed.callback3.BaseFeedModel
import app.feed.item.FeedTypeHolder
import app.feed.list2.BaseFeedView
import app.group.source.ui.SourceActionListener
import app.ui.component.PlaceHolderViewHolder
import app.ui.component.scroll.ScrollableViewProvider
import com.android.community.supreme.generated.SourceOuterClass.Category
import com.android.community.supreme.generated.SourceOuterClass.Source
import feed.presenter.FeedPresenter

class SourceFeedPage(
    context: Context,
    category: Category,
    callBack: SourceActionListener,
    groupId: Long,
    personalized: Boolean
) :
        FeedPresenter<FeedTypeHolder>(context), ScrollableViewProvider {
    /**
     * Cached rows are not shown here; reaching the cache step only starts a network load through
     * the loader.
     */
    override fun onCacheLoad(cacheDataList: List<FeedTypeHolder>) {
        loader.loadData()
    }

    private val loader: SourceRecommendLoader = SourceRecommendLoader(category, this, groupId, personalized)
    private val adapter: SubscribeClassifyAdapter =
        SubscribeClassifyAdapter(loader, callBack, category, personalized, groupId)
    override val feedModel: BaseFeedModel<FeedTypeHolder>
        get() = loader
    override fun getScrollableView(): View? = container.getScrollableView()
    override val feedContainer: BaseFeedView
        get() = container
    val container: SourceFeedView = SourceFeedView(context, adapter, personalized, category)
    override val feedAdapter: FeedAdapter<PlaceHolderViewHolder, FeedTypeHolder>
        get() = adapter

    /**
     * updateSubscription returns the changed row's index, or -1 when nothing matched or the row
     * was already unsubscribed, so only a real change redraws a row.
     */
    fun removeSource(source: Source) {
        loader.updateSubscription(source, false).takeIf {
            it >= 0
        }?.run {
            container.recyclerAdapter?.notifyItemChanged(this)
        }
    }

    /**
     * Changes no state and only redraws the first row whose source id matches, for example after
     * the source object changed elsewhere; with no match nothing happens.
     */
    fun refreshSource(source: Source) {
        loader.dataList.indexOfFirst {
            it is SubscribeClassifyBean && it.source.id == source.id
        }.takeIf {
            it >= 0
        }?.run {
            container.recyclerAdapter?.notifyItemChanged(this)
        }
    }

    fun addSource(source: Source) {
        loader.updateSubscription(source, true).takeIf { it >= 0 }?.run {
            container.recyclerAdapter?.notifyItemChanged(this)
        }
    }
}
