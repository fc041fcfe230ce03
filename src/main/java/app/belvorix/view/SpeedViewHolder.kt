/*
 * Holds one speed row's selection icon and label. requireViewById throws if the inflated layout
 * lacks either id.
 */
package app.belvorix.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.detail.R

class SpeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val selectedIcon: ImageView = itemView.requireViewById<ImageView>(R.id.speed_selected_icon)
    val speedText: TextView = itemView.requireViewById<TextView>(R.id.speed_tv)
}
