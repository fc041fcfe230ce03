/*
 * Fills a RecyclerView with hashtag activity tiles, one per TabActivityInfo in mData, and creates
 * each BannerActivityViewHolder with the shared feedListContext. Each bind sets the tile's margins
 * from its position and builds a '#'-wrapped title, which may be split over two lines. It then
 * loads the background image, applies colors and the click handler, and reports a show event.
 */
package app.smallvideo.feed.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.tiktok.holder.BannerActivityViewHolder
import app.feed.tiktok.holder.HashtagClickListener
import com.bytedance.common.utility.UIUtils
import com.bytedance.smallvideo.feed.R
import com.bytedance.tiktok.base.model.base.TabActivityInfo
import com.ss.android.article.base.feature.feedcontainer.FeedListContext
import java.util.ArrayList

class TabActivityAdapter(
    @JvmField val feedListContext: FeedListContext
) :
    RecyclerView.Adapter<BannerActivityViewHolder>() {
    /**
     * getItemCount and onBindViewHolder read this list directly, and callers change it in place,
     * so callers must notify the adapter before RecyclerView will rebind.
     */
    @JvmField
    val mData = ArrayList<TabActivityInfo>()
    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: BannerActivityViewHolder, position: Int) {
        // An out-of-range position is ignored, and the recycled view keeps what it showed before.
        if (position in 0 until mData.size) {
            val item = mData[position]
            val count = itemCount
            holder.onDependBind(count)
            // Every tile gets 4dp on its left, top and bottom, and only the last tile also gets
            // 4dp on its right, so with 3 tiles each gap and both ends are 4dp.
            val margin = UIUtils.dip2Px(holder.itemView?.context, 4F)
            val valueAnimator = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            valueAnimator.leftMargin = margin.toInt()
            valueAnimator.rightMargin = if (position == count - 1) margin.toInt() else 0
            valueAnimator.topMargin = margin.toInt()
            valueAnimator.bottomMargin = margin.toInt()
            holder.itemView?.layoutParams = valueAnimator
            // The prefix test ignores case; 'dance' becomes '#dance#', while '#dance' is kept as
            // is.
            val title = if (item.album_label.startsWith(
                    "#",
                    true
                )
            ) {
                item.album_label
            } else {
                "#${item.album_label}#"
            }
            // Break the line before the closing '#' when only that character overflows.
            val isScroll = if (holder.ratio != 0F && holder.titleView.paint.measureText(title) > holder.ratio) {
                holder.titleView.paint.measureText(title.substring(0, title.length - 1)) <= holder.ratio
            } else {
                false
            }
            holder.titleView.text = if (isScroll) {
                val strBuilder = StringBuilder(title)
                strBuilder.insert(title.length - 2, "\n")
                strBuilder.toString()
            } else {
                title
            }

            holder.backgroundView.setImageURI(Uri.parse(item.album_image_url))
            holder.itemView?.setOnClickListener(HashtagClickListener(holder, item))
            holder.titleView.setTextColor(
                holder.itemView.context.resources.getColor(
                    com.bytedance.smallvideo.feed.R.color.huoshan_tab_cell_txt
                )
            )
            holder.backgroundView.hierarchy.setOverlayImage(
                holder.itemView.resources.getDrawable(
                    com.bytedance.smallvideo.feed.R.color.tiktok_tab_activity_bg
                )
            )
            // The rounding params may be null, and then no overlay color is set; writing them back
            // lets the hierarchy apply the new color.
            val roundingParams = holder.backgroundView.hierarchy.roundingParams
            roundingParams?.overlayColor =
                holder.itemView.resources.getColor(com.bytedance.smallvideo.feed.R.color.ssxinmian3_shortvideo)
            holder.backgroundView.hierarchy.roundingParams = roundingParams
            // This runs on every bind, so the show event is sent again each time a tile is
            // rebound.
            holder.reportEvent("hashtag_activity_show", item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerActivityViewHolder {
        // Inflating against the parent without attaching it gives the view RecyclerView's margin
        // layout params, which onBindViewHolder casts.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tiktok_tab_activity_item_layout, parent, false)
        return BannerActivityViewHolder(view, feedListContext)
    }
}
