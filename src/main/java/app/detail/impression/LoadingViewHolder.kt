/*
 * A placeholder row for FixedIndex items that inflates the loading layout once. bind sets only the
 * row's leading margin and the rounded clipping of its group view, so the row shows no item data.
 */
package app.detail.impression

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.detail.util.OutlineProvider
import com.bytedance.android.standard.tools.ui.UIUtils
import com.ss.android.smallvideo.solberia.R

class LoadingViewHolder constructor(parent: ViewGroup) :
    ItemViewHolder<FixedIndex>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.smallvideo_p_series_view_holder_loading, parent, false)
    ) {

    private val smallRadius =
        UIUtils.dip2Px(itemView.context, 3f)

    private val mediumRadius =
        UIUtils.dip2Px(itemView.context, 8f)

    private val largeRadius =
        UIUtils.dip2Px(itemView.context, 16f)

    private val groupView: View? =
        itemView.findViewById(R.id.view_holder_group)

    override fun bind(data: FixedIndex, position: Int, listener: ItemClickListener<FixedIndex>) {
        // Position 0 gets the 16dp value as the first margin argument and every other position
        // gets 8dp, with the other three margins set to 0.
        if (position == 0) {
            UIUtils.updateLayoutMargin(itemView, largeRadius.toInt(), 0, 0, 0)
        } else {
            UIUtils.updateLayoutMargin(itemView, mediumRadius.toInt(), 0, 0, 0)
        }
        // The 3dp outline only cuts the group's content while clipToOutline is on.
        groupView?.clipToOutline = true
        groupView?.outlineProvider = OutlineProvider(smallRadius)

    }


}
