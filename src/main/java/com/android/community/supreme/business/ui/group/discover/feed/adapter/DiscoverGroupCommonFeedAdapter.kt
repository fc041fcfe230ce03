/*
 * Binds the group cards of one discover category and sends their clicks on. Join clicks go to the
 * supplied listener, and item clicks open the group detail screen and then report the click. Rows
 * come from the data source held by DiscoverGroupFeedAdapter. On each bind, a GroupCardView
 * receives its bean and a new callback that captures that bean and this adapter's category. When a
 * loading or no-more-content row is attached inside a staggered grid, it is set to span the full
 * width.
 */
package com.android.community.supreme.business.ui.group.discover.feed.adapter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean
import com.android.community.supreme.business.ui.group.discover.feed.report.DiscoverGroupCommonFeedReporter
import com.android.community.supreme.business.ui.group.discover.feed.widget.GroupCardView
import com.android.community.supreme.business.ui.group.discover.feed.widget.GroupCardViewCallback
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.SourceOuterClass

import app.paging.DataSource2
import app.feed.article.item.NoMoreContentView
import app.feed.host.ActivityParams
import app.group.list.GroupInfo2
import app.feed.item.FeedTypeHolder
import app.feed.list.loading.LoadingView
import app.ui.component.PlaceHolderViewHolder
import router.NavigationHelper

class DiscoverGroupCommonFeedAdapter(
    private val joinGroupListener: (position: Int, groupCardBean: GroupCardBean) -> Unit,
    private val reporter: DiscoverGroupCommonFeedReporter,
    private val category: SourceOuterClass.Category,
    dataRetriever: DataSource2<FeedTypeHolder>
) : DiscoverGroupFeedAdapter(dataRetriever) {

    private fun createGroupParams(context: Context, position: Int): ActivityParams {
        // Unwraps a plain ContextWrapper to reach the hosting activity.
        val activityContext = if (context is ContextWrapper && context !is ContextThemeWrapper) context.baseContext else context
        // Throws NullPointerException if the context, after at most one unwrap, is still not an
        // Activity.
        val activity = (activityContext as? Activity)!!
        // Positions that do not hold a GroupCardBean fall back to a GroupInfo2 that wraps the
        // default Group, so the report still gets its params.
        val groupInfo = (getItem(position) as? GroupCardBean)?.group ?: GroupInfo2(GroupOuterClass.Group.getDefaultInstance())
        return ActivityParams(activity, -1L, position, 0, category = category.name, group = groupInfo)
    }

    private fun isFunctionalView(itemView: View): Boolean {
        return itemView is NoMoreContentView || itemView is LoadingView
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = dataRetriever.getData(position)
        val itemView = holder.itemView
        when (itemView) {
            is GroupCardView -> {
                // This cast is unchecked, so a GroupCardView row must hold a GroupCardBean or a
                // ClassCastException is thrown.
                val bean = data as GroupCardBean
                itemView.render(bean, position)
                itemView.setGroupCardViewCallback(object : GroupCardViewCallback {
                    override fun onClickJoinGroup(position: Int, data: GroupCardBean) {
                        // Passes the bean captured at bind time rather than the callback's data
                        // argument, together with the position the view reports.
                        joinGroupListener(position, bean)
                    }

                    override fun onItemClick(position: Int, data: GroupCardBean) {
                        // Only the first tag is sent, as bytes, and a group with no tags sends
                        // null as extra.
                        NavigationHelper.openGroupDetail(
                                itemView.context,
                                data.group.group.id,
                                position,
                                from = category.name,
                                extra = data.group.tags.getOrNull(0)?.toByteArray()
                        )
                        // Runs after navigation has started, with params rebuilt from whatever
                        // item the adapter holds at this position now.
                        reporter.reportGroupClick(createGroupParams(itemView.context, position))
                    }
                })
            }
        }
    }

    override fun onViewAttachedToWindow(holder: PlaceHolderViewHolder) {
        val itemView = holder.itemView
        if (isFunctionalView(itemView)) {
            // The type check keeps other layout managers from throwing here, and full span makes
            // the footer row cover every column of the grid.
            if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).also { it.isFullSpan = true }
            }
        }
    }
}
