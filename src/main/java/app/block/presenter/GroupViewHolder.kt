/*
 * Exposes a RecyclerView holder's item view typed as ViewGroup, which the constructor already
 * requires.
 */
package app.block.presenter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class GroupViewHolder(itemView:ViewGroup) : RecyclerView.ViewHolder(itemView){
    open val itemView:ViewGroup
        get() {
            return super.itemView as ViewGroup
        }
}
