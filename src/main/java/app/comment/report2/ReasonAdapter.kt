/*
 * Shows the fixed list of report reasons, one TitleWithTypeItemView per entry. onCreateViewHolder
 * builds each row in code, full width with a bottom margin. onBindViewHolder then pushes the entry
 * and its description text into the reused view.
 */
package app.comment.report2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.ui.component.PlaceHolderViewHolder
import app.ui.component.button.TitleWithTypeItemView
import app.ui.component.button.TypedTitleData

class ReasonAdapter(val items: List<TypedTitleData>) :
    RecyclerView.Adapter<PlaceHolderViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TitleWithTypeItemView rows;
        // any other view in the holder would throw ClassCastException here.
        val itemView = holder.itemView as TitleWithTypeItemView
        val item = items[position]
        itemView.data = item
        itemView.des.text = item.desc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        val context = parent.context
        val titleItemView = TitleWithTypeItemView(context)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only the bottom margin is set, so it spaces consecutive rows apart.
        layoutParams.setMargins(0, 0, 0, Dimens.bottomMargin)
        titleItemView.layoutParams = layoutParams
        return PlaceHolderViewHolder(titleItemView)
    }
}
