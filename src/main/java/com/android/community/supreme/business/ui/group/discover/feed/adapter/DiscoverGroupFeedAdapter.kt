/*
 * Base adapter that takes item count, view types and items straight from a DataSource2 and creates
 * every row view through DiscoverGroupItemFactory. Binding rows is left to subclasses.
 */
package com.android.community.supreme.business.ui.group.discover.feed.adapter

import android.view.ViewGroup

import com.android.community.supreme.business.ui.group.discover.feed.DiscoverGroupItemFactory

import app.paging.DataSource2
import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import app.ui.component.PlaceHolderViewHolder
import feed.adapter.FeedAdapter

abstract class DiscoverGroupFeedAdapter(
        val dataRetriever: DataSource2<FeedTypeHolder>
) : FeedAdapter<PlaceHolderViewHolder, FeedTypeHolder>() {

    override fun getItemCount() = dataRetriever.totalSize

    /**
     * A position whose data is null, or whose data has no type, maps to CardType.TYPE_INVALID, so
     * the factory always receives a view type.
     */
    override fun getItemViewType(position: Int) = dataRetriever.getData(position)?.type?.value ?: CardType.TYPE_INVALID.value

    override fun getItem(position: Int): FeedTypeHolder? {
        return dataRetriever.getData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PlaceHolderViewHolder(DiscoverGroupItemFactory.createItemView(parent.context, viewType))
}
