/*
 * Shows the items of SourceBucketManager.sourceStore in a RecyclerView, reading the store directly
 * on every count, type and bind call. Subscribed items get an empty placeholder frame of fixed
 * width. Other items get a SourceItemView whose delete tap logs an unfollow event and then removes
 * that source by id through the bucket manager.
 */
package app.opml.source

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityMonitor
import app.anim.config.Dimens
import app.community.util.isToVerify
import app.mission.log.MissionEventLogger
import app.router.PageInfoProvider
import app.ui.component.PlaceHolderViewHolder
import cn.lorrarex.android.toolkit.router.PageInfo

class SourceListAdapter : RecyclerView.Adapter<PlaceHolderViewHolder>() {

    override fun getItemCount(): Int = SourceBucketManager.sourceStore.items.size

    override fun getItemViewType(position: Int): Int {
        // Type 0 (subscribed) maps to the blank placeholder in onCreateViewHolder. Type 1 maps to
        // SourceItemView.
        return if (SourceBucketManager.sourceStore.items[position].isSubscribed) 0 else 1
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        val itemView = holder.itemView
        // Placeholder holders are not SourceItemView, so binding them does nothing.
        if (itemView is SourceItemView) {
            val item = SourceBucketManager.sourceStore.items[position]
            val source = item.source
            itemView.subscribeIconView.setIconUrl(source.icon.url, source.isToVerify())
            itemView.setDeleteClickListener {
                try {
                    // With no current activity this is null and the log call is skipped. An
                    // activity that is not a PageInfoProvider yields an empty PageInfo.
                    val pageInfo = ActivityMonitor.getCurrentActivity()
                        ?.let { (it as? PageInfoProvider)?.pageInfo ?: PageInfo() }
                    // The item is looked up at tap time through absoluteAdapterPosition rather
                    // than the bound position, because the list may have changed since binding.
                    val clickedSource =
                        SourceBucketManager.sourceStore.items[holder.absoluteAdapterPosition].source
                    if (pageInfo != null) {
                        MissionEventLogger.logSourceUnfollowClick(
                            pageInfo,
                            holder.absoluteAdapterPosition,
                            clickedSource,
                            "click"
                        )
                    }
                    // Removal happens after logging, so the logged position and source still match
                    // the list before the change.
                    SourceBucketManager.removeSourceById(clickedSource.id)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        return if (viewType == 0) {
            PlaceHolderViewHolder(
                FrameLayout(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        Dimens.placeholderWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                })
        } else {
            PlaceHolderViewHolder(SourceItemView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(Dimens.frameSize, Dimens.size)
            })
        }
    }


}
