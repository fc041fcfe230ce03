/*
 * A base RecyclerView holder that wraps the given item view and adds nothing.
 */
package app.ui.component

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class PlaceHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
