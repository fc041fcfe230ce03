/*
 * Binds Lynx recommendation rows and sends their slide-back requests to an optional controller
 * that the owner sets. Each LynxItemView receives its GroupRecommendBean on bind, and has
 * onRecycle called when its holder is recycled.
 */
package com.android.community.supreme.business.ui.group.discover.feed.adapter

import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupRecommendBean
import com.android.community.supreme.business.ui.group.discover.feed.widget.LynxItemView

import app.paging.DataSource2
import app.feed.item.FeedTypeHolder
import app.ui.component.PlaceHolderViewHolder

class DiscoverGroupRecommendFeedAdapter(dataRetriever: DataSource2<FeedTypeHolder>) : DiscoverGroupFeedAdapter(dataRetriever) {

    /**
     * Read when each slide-back happens, not at bind time, so setting or clearing it later also
     * affects rows already bound, and null turns the request into a no-op.
     */
    var slideBackController: (() -> Unit)? = null

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = dataRetriever.getData(position)
        val itemView = holder.itemView
        when (itemView) {
            is LynxItemView -> {
                // This cast is unchecked, so a LynxItemView row must hold a GroupRecommendBean.
                val recommendBean = data as GroupRecommendBean
                itemView.bindData(recommendBean, position)
                itemView.setSlideBackController { slideBackController?.invoke() }
            }
        }
    }

    override fun onViewRecycled(holder: PlaceHolderViewHolder) {
        super.onViewRecycled(holder)
        val itemView = holder.itemView
        if (itemView is LynxItemView) {
            // Only Lynx rows get this recycle hook, and it runs after the base class has handled
            // the holder.
            itemView.onRecycle()
        }
    }
}
