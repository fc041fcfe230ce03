/*
 * Shows a list of ComplaintData as rows of ComplaintItemView, with each row's description set from
 * the item's desc. Every row gets its own ComplaintItemClickListener, which reads back through
 * this adapter's complaintData. So the list given to the constructor is what both binding and
 * clicks index into.
 */
package complaint.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.complaint.handler.ComplaintData
import app.complaint.list.ComplaintItemView
import app.ui.component.PlaceHolderViewHolder

class ComplaintAdapter(val complaintData: List<ComplaintData>) : RecyclerView.Adapter<PlaceHolderViewHolder>() {
    override fun getItemCount(): Int = complaintData.size

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always builds a ComplaintItemView for this
        // adapter.
        val view = holder.itemView as ComplaintItemView

        val item = complaintData[position]
        view.description.text = item.desc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        val view = ComplaintItemView(parent.context)

        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, 0, 0, Dimens.itemSpacing)
        }

        val holder = PlaceHolderViewHolder(view)
        holder.itemView.setOnClickListener(ComplaintItemClickListener(holder,this))

        return holder
    }
}
