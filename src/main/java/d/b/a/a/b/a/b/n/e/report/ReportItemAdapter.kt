/*
 * Binds TitleDescData entries to TitleDescItemView rows for ReportListView. Each row is full width
 * and has a bottom margin. The row's title and description texts come from the item, and the item
 * itself is stored on the view.
 */
package d.b.a.a.b.a.b.n.e.report

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.ui.component.PlaceHolderViewHolder
import app.ui.component.button.TitleDescData
import app.ui.component.button.TitleDescItemView

class ReportItemAdapter(val data: List<TitleDescData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The casts rely on onCreateViewHolder always wrapping a TitleDescItemView.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlaceHolderViewHolder).apply {
            // Qualified so that it reads the adapter's list rather than a same-named member of a
            // receiver in scope.
            val item = this@ReportItemAdapter.data[position]
            (itemView as TitleDescItemView).apply {
                // Inside this apply, data is the view's own property, so the item is stored on the
                // view as well as being written into its two text fields.
                data = item
                title.text = item.text
                des.text = item.desc
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlaceHolderViewHolder(TitleDescItemView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Every row, including the last, gets itemBottomMargin below it.
                setMargins(0,0,0, Dimens.itemBottomMargin)
            }
        })
    }
}
