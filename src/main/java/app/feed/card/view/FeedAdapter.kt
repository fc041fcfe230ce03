/*
 * Adapts a paged DataSource2 of FeedTypeHolder items to a feed list. Item count and positions come
 * straight from the source, each holder's CardType value becomes the view type, and
 * CardViewFactory builds the matching view. Binding runs the base class first, then per-type work,
 * then pre-decoding of post content. Showing the feed also closes the page's launch measurement.
 */
package app.feed.card.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.anim.config.CardType
import app.bot.lite.preview.PostClickCallback
import app.detail.readmode.DetailContentLoader
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.launch.monitor.LaunchMonitors
import app.paging.DataSource2
import app.router.PageInfoProvider
import app.ui.component.PlaceHolderViewHolder

/**
 * Every lookup below reads from dataRetriever at call time.
 */
open class FeedAdapter(val dataRetriever: DataSource2<FeedTypeHolder>) : feed.adapter.FeedAdapter<PlaceHolderViewHolder, FeedTypeHolder>() {

    open fun getFeedItem(position: Int): FeedTypeHolder? {
        return dataRetriever.getData(position)
    }

    override fun getItemCount(): Int {
        return dataRetriever.totalSize
    }

    override fun getItemViewType(position: Int): Int {
        // A position for which getData returns null yields the TYPE_INVALID value.
        return dataRetriever.getData(position)?.type?.value ?: CardType.TYPE_INVALID.value
    }

    override fun onFeedShow(context: Context) {
        super.onFeedShow(context)
        // Runs only when the context implements PageInfoProvider, and endLaunch is skipped once
        // the monitor reports launchReported.
        val routePage = context as? PageInfoProvider ?: return
        val monitor = LaunchMonitors.forRoutePage(routePage)
        if (!monitor.launchReported) {
            monitor.endLaunch()
        }
    }

    override fun getItem(position: Int): FeedTypeHolder? {
        return dataRetriever.getData(position)
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Type handling runs after super.onBindViewHolder and is skipped when the position has no
        // data.
        val feedTypeHolder = dataRetriever.getData(position) ?: return
        when (feedTypeHolder.type) {
            CardType.TYPE_INVALID -> {
                throw IllegalArgumentException("feed item type invalid")
            }
            CardType.TYPE_LOAD_MORE -> {
                // The footer is hidden with GONE, taking no space, as soon as the source reports
                // no more data.
                holder.itemView.visibility = if (dataRetriever.hasMoreData()) View.VISIBLE else View.GONE
            }
            // Post card types hand the bound post and its position to the view when it implements
            // PostClickCallback. The cast assumes every holder with these types is a FeedPostItem.
            CardType.TYPE_LINK_AND_BIG_VIDEO,
            CardType.TYPE_LINK_AND_BIG_IMAGE,
            CardType.TYPE_LINK_AND_RIGHT_IMAGE,
            CardType.TYPE_LINK_AND_RIGHT_VIDEO,
            CardType.TYPE_LINK_AND_BIG_AUDIO,
            CardType.TYPE_LINK_AND_RIGHT_AUDIO,
            CardType.TYPE_ONLY_TITLE_SUBSCRIBE,
            CardType.TYPE_ONLY_TITLE,
            CardType.TYPE_ONLY_TEXT,
            CardType.TYPE_TEXT_AND_RIGHT_IMAGE,
            CardType.TYPE_TITLE_AND_TEXT,
            CardType.TYPE_TITLE_AND_VIDEO,
            CardType.TYPE_TITLE_AND_AUDIO,
            CardType.TYPE_TITLE_AND_RIGHT_IMAGE_SUBSCRIBE,
            CardType.TYPE_TITLE_AND_BIG_IMAGE,
            CardType.TYPE_TITLE_TEXT_AND_VIDEO,
            CardType.TYPE_TITLE_TEXT_AND_AUDIO,
            CardType.TYPE_TITLE_TEXT_AND_BIG_IMAGE,
            CardType.TYPE_TITLE_TEXT_AND_RIGHT_IMAGE,
            CardType.TYPE_TEXT_AND_VIDEO,
            CardType.TYPE_TEXT_AND_AUDIO,
            CardType.TYPE_TITLE_AND_RIGHT_IMAGE -> {
                (holder.itemView as? PostClickCallback)?.onPostClick((feedTypeHolder as FeedPostItem).post, position)
            }
            else ->{
            }
        }
        // Any FeedPostItem, whatever its type, has its post passed to
        // DetailContentLoader.preDecode during binding.
        if(feedTypeHolder is FeedPostItem){
            DetailContentLoader.preDecode(feedTypeHolder.post)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        // Relies on createView's defaults, so every card gets a fresh ArticleCardStyle and a null
        // postConverter.
        return PlaceHolderViewHolder(
            CardViewFactory.createView(
                parent.context,viewType)
        )
    }
}
