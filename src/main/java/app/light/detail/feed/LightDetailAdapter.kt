/*
 * Adapts a paged data source of feed holders to a recycler list in which every row is a
 * LightContentView. A LightPreview row is bound to its light item: its more button goes to the
 * caller's callback, and its bottom bar logs a content click and opens the detail page. A
 * LoadMoreItem row shows a loading state instead. The bottom-bar handler casts the data source to
 * LightDetailFeedModel to read markHistoryKey, so the adapter must be built with that model.
 */
package app.light.detail.feed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.router.PageInfoProvider
import app.clean.lightnum.LightContentView
import app.detail.block.DetailArgBean
import app.feed.item.FeedTypeHolder
import app.feed.item.LoadMoreItem
import app.feed.light.LightPreview
import app.feed.light.detail.LightLogger
import app.paging.DataSource2
import app.ui.component.PlaceHolderViewHolder
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import feed.adapter.FeedAdapter
import router.NavigationHelper

class LightDetailAdapter(
    private val lightPreviewModel: DataSource2<FeedTypeHolder>,
    private val onClickLightMoreCallback: (Feed.LightItem) -> Unit
) : FeedAdapter<PlaceHolderViewHolder, FeedTypeHolder>() {
    override fun getItem(position: Int): FeedTypeHolder? {
        return lightPreviewModel.getData(position)
    }

    /**
     * Count and items both come from the data source, so the rows stay in step with it.
     */
    override fun getItemCount(): Int {
        return lightPreviewModel.getTotalSize()
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val light = lightPreviewModel.getData(position)
        if (light is LightPreview) {
            // onCreateViewHolder always wraps a LightContentView, so this cast holds for every
            // row.
            val contentView = holder.itemView as LightContentView
            contentView.bindLightItem(light.light)
            contentView.showContent()
            // The lambda captures this bind's item, not the item at click time.
            contentView.setOnClickLightMoreListener {
                onClickLightMoreCallback(light.light)
            }
            contentView.setOnClickBottomBarListener {
                val content = light.light.post
                val logPbMap = light.light.logPbMap
                // Resolve the hosting activity to read its page info for logging
                var context: Context = contentView.context
                // Only one non-theme wrapper is removed. A non-Activity result makes the !! throw,
                // while an activity that is not a PageInfoProvider falls back to an empty
                // PageInfo.
                if (context is ContextWrapper && context !is ContextThemeWrapper) {
                    context = context.baseContext
                }
                val activity = (context as? Activity)!!
                val pageInfo = (activity as? PageInfoProvider)?.getPageInfo() ?: PageInfo()
                LightLogger.logContentClick(
                    content,
                    logPbMap,
                    pageInfo
                )
                // feedPosition is the adapter position captured when the row was bound.
                NavigationHelper.openContentDetail(
                    contentView.context,
                    DetailArgBean(light.light.post, feedPosition = position),
                    (lightPreviewModel as LightDetailFeedModel).markHistoryKey
                )
            }

        } else if (light is LoadMoreItem) {
            val contentView = holder.itemView as LightContentView
            contentView.showLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        val contentView =
            LightContentView(parent.context)
        return PlaceHolderViewHolder(contentView)
    }

}
