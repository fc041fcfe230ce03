/*
 * Feeds a fixed list of TypedTitleData into a RecyclerView, one TitleWithTypeItemView per entry,
 * each wrapped in a PlaceHolderViewHolder. The item count equals the list size, and binding copies
 * the entry at that position onto its view.
 */
package app.post.report

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.ui.component.PlaceHolderViewHolder
import app.ui.component.button.TitleWithTypeItemView
import app.ui.component.button.TypedTitleData

class ReportReasonAdapter(val dataList: List<TypedTitleData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return (dataList.size )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder is a PlaceHolderViewHolder, so this cast holds for
        // this adapter's own holders.
        holder as PlaceHolderViewHolder
        val item = dataList[position]
        (holder.itemView as TitleWithTypeItemView).run {
            data = item
            des.text = item.desc
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlaceHolderViewHolder(TitleWithTypeItemView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Only a bottom margin is set, so consecutive rows are separated by
                // Dimens.itemBottomMargin.
                setMargins(0, 0, 0, Dimens.itemBottomMargin)
            }
        })
    }

}
