/*
 * Binds a list of SubscribeToBotInfo entries to SubscribeToBotItemView rows, each wrapped in a
 * PlaceHolderViewHolder. Binding copies avatar, name and checkbox state from the entry. A checkbox
 * click shows the pending state and then calls itemClickListener with the position and entry.
 */
package app.subscribe.bot.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.source.feed.SelectState
import app.ui.component.PlaceHolderViewHolder

internal class SubscribeToBotAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers change this list directly; the adapter sends no change notifications itself.
     */
    val items: MutableList<SubscribeToBotInfo> = mutableListOf()
    var itemClickListener: (Int, SubscribeToBotInfo) -> Unit = {_, _ -> }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because onCreateViewHolder is the only place holders are made, and each
        // wraps this row type.
        val itemView = (holder as PlaceHolderViewHolder).itemView as SubscribeToBotItemView
        val item = items[position]

        itemView.sourceAvatar.setUrl(item.group.avatar.url)
        itemView.sourceName.text = item.group.name
        itemView.loadingCheckBox.applyState(item.sourceState)
        itemView.setOnSourceBtnClickListener {
            // Show the pending state right away, then let the listener do the work
            itemView.loadingCheckBox.applyState(SelectState.TO_SELECTED)
            // The position comes from bind time, and the entry is read from the list again when
            // the click happens.
            itemClickListener.invoke(position, items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlaceHolderViewHolder(
            SubscribeToBotItemView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }
}
