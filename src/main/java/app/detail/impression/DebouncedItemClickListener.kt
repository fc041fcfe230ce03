/*
 * A click listener bound to one item and its holder. The base class receives timeMs, and doClick
 * passes the item, the holder's root view and the holder to the ItemClickListener.
 */
package app.detail.impression

import android.view.View
import com.ss.android.account.utils.DebouncingOnClickListener

class DebouncedItemClickListener constructor(
    timeMs: Long,
    private val holder: VideoItemViewHolder,
    private val listener: ItemViewHolder.ItemClickListener<ImpressionMedia>,
    private val item: ImpressionMedia
) :
    DebouncingOnClickListener(timeMs) {

    override fun doClick(v: View?) {
        listener.onItemClick(item, holder.itemView, holder)
    }
}
