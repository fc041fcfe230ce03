/*
 * Compares list items by reference only, so a new object with equal data counts as a removal plus
 * an insertion.
 */
package app.paging.ui

import androidx.recyclerview.widget.DiffUtil

open class IdentityDiffCallback : DiffUtil.ItemCallback<MediaBlock>() {

  override fun areItemsTheSame(oldItem: MediaBlock, newItem: MediaBlock): Boolean = oldItem === newItem
  
  override fun areContentsTheSame(oldItem: MediaBlock, newItem: MediaBlock): Boolean = oldItem === newItem
  
  override fun getChangePayload(oldItem: MediaBlock, newItem: MediaBlock): Any? = null

}
