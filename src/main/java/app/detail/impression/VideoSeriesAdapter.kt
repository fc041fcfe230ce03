/*
 * Adapts a list of Indexed items, where each item's index is its view type: 0 gives a video row, 1
 * a no-more row and any other value a loading row. On bind, the matching holder fills the row.
 * Items that are ImpressionItem, shown in an ImpressionView, are also registered with the
 * impression manager under the given group, using an ImpressionHandler that holds the adapter, the
 * item and the position.
 */
package app.detail.impression

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.article.common.impression.ImpressionView
import com.ss.android.article.base.feature.app.impression.TTImpressionManager
import com.ss.android.smallvideo.solberia.R
import com.ss.android.ugc.detail.detail.model.Media

class VideoSeriesAdapter constructor(
    private val itemListener: ItemViewHolder.ItemClickListener<Indexed>,
    private val recyclerView: RecyclerView?,
    private val impressionManager: TTImpressionManager,
    private val impressionGroup: ImpressionGroup,
    val onItemShow: (Media, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as zero rows.
     */
    var items: List<Indexed>? = null


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end gives -1, which onCreateViewHolder turns into a loading row.
        return items?.getOrNull(position)?.index ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When no item exists at the position, the method binds nothing and registers no
        // impression.
        val data = items?.getOrNull(position) ?: return
        (holder as? ItemViewHolder<Indexed>)?.bind(data, position, itemListener)

        val itemView = holder.itemView
        if (data is ImpressionItem && itemView is ImpressionView) {
            impressionManager.bindImpression(
                impressionGroup, data, itemView,
                ImpressionHandler(this, data, position),
                null,
                true
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.smallvideo_p_series_view_holder, parent, false)
            VideoItemViewHolder(inflate)
        } else if (viewType == 1) {
            NoMoreViewHolder(parent)
        } else {
            LoadingViewHolder(parent)
        }
    }
}
