/*
 * Holds one resolution row's label and selection icon. requireViewById throws if either id is
 * missing from the inflated layout, so a layout change fails fast.
 */
package app.belvorix.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.detail.R

class ClarityItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val speedText: TextView
    val selectedIcon: ImageView

    init {
        speedText = itemView.requireViewById<TextView>(R.id.speed_tv)
        selectedIcon = itemView.requireViewById<ImageView>(R.id.speed_selected_icon)
    }
}
