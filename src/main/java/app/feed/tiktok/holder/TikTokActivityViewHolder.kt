/*
 * Shows a horizontally scrolling row of activity albums inside a feed card. bindView builds the
 * TabActivityAdapter and a horizontal LinearLayoutManager and attaches them to the inner recycler.
 * bindCellRef then copies the cell's album list into that adapter. If bindView has not run, the
 * adapter is still null and bindCellRef does nothing.
 */
package app.feed.tiktok.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.smallvideo.feed.adapter.TabActivityAdapter
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.smallvideo.feed.R
import com.bytedance.smallvideo.feed.cell.TikTokTabActivityCell
import com.bytedance.smallvideo.feed.vh.HuoshanHorizontalRecyclerView
import com.ss.android.article.base.feature.feedcontainer.FeedListContext
import com.ss.android.ugc.detail.detail.model.BaseUGCVideoCell
import com.ss.android.videoupload.entity.IMediaEntity

class TikTokActivityViewHolder(parent: View, context: Context, fc: FeedListContext) : BaseVideoViewHolder<CellRef>(LayoutInflater.from(context).inflate(R.layout.tiktok_activity_item_layout, parent as ViewGroup, false), context, fc) {
    private var activityRecycler: HuoshanHorizontalRecyclerView? = null
    private var adapter: TabActivityAdapter? = null
    override fun bindCellRef(cellRef: CellRef, position: Int) {
        // The cast throws ClassCastException for any cell that is not a TikTokTabActivityCell.
        var tabActivityCell: BaseUGCVideoCell? = cellRef as TikTokTabActivityCell
        if (adapter != null && null != tabActivityCell) {
            val videoEntity = tabActivityCell!!.ugcVideoEntity
            val RawData = videoEntity?.raw_data
            val albumList = RawData?.albumList

            // If the entity, its raw data or the album list is null, the adapter keeps the albums
            // from whatever cell this holder showed before.
            if (null != albumList) {
                // Clearing before addAll replaces the list instead of appending to it, so a reused
                // holder shows only this cell's albums. notifyDataSetChanged then redraws every
                // item.
                adapter!!.mData.clear()
                adapter!!.mData.addAll(albumList)
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun handleClick(view: View?) {

    }

    override fun bindView(view: View?) {
        rootView = view
        view!!.setOnClickListener(itemClickListener)
        activityRecycler = itemView.findViewById(R.id.recycler_tiktok_activity)
        adapter = TabActivityAdapter(feedListContext)
        val newLinearLayoutManager = LinearLayoutManager(context)
        newLinearLayoutManager.orientation = RecyclerView.HORIZONTAL
        activityRecycler?.layoutManager = newLinearLayoutManager
        activityRecycler?.adapter = adapter
    }

    override fun bindMediaEntity(entity: IMediaEntity?, position: Int) {

    }
}
