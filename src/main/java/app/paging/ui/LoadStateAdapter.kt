/*
 * Adapter that shows at most one item, at position 0, for load states that displayLoadStateAsItem
 * accepts; assigning loadState compares old and new state and sends an insert, remove or change
 * when the footer appears, disappears or stays.
 */
package app.paging.ui

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

  /**
   * Tracks whether position 0 has been announced as inserted, so insert and remove notifications
   * stay paired.
   */
  private var footerShown = false

  var loadState: LoadState = LoadState.NotLoading(false)
    set(value) {
      val wasLoading = displayLoadStateAsItem(field)
      val transitionedToLoading = displayLoadStateAsItem(value)

      // Example: Loading to NotLoading removes the footer, NotLoading to Error inserts it, Loading
      // to Error keeps and refreshes it.
      if (wasLoading && !transitionedToLoading && footerShown) {
        notifyItemRemoved(0)
        footerShown = false
      }

      if (transitionedToLoading && !wasLoading && !footerShown) {
        notifyItemInserted(0)
        footerShown = true
      }

      // The footer stays visible: insert it if missing, otherwise refresh it
      if (wasLoading && transitionedToLoading) {
        if (!footerShown) {
          notifyItemInserted(0)
          footerShown = true
        } else {
          notifyItemChanged(0)
        }
      }
      field = value
    }

  /**
   * getItemCount and the setter both use this, so an override changes which states show the footer
   * in both places.
   */
  open fun displayLoadStateAsItem(loadState: LoadState): Boolean {
    return loadState is LoadState.Loading || loadState is LoadState.Error
  }

  abstract fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH

  abstract fun onBindViewHolder(holder: VH, loadState: LoadState)

  final override fun getItemCount(): Int {
    return if (displayLoadStateAsItem(loadState)) 1 else 0
  }

  final override fun getItemViewType(position: Int): Int {
    return 0
  }

  final override fun onBindViewHolder(holder: VH, position: Int) {
    onBindViewHolder(holder, loadState)
  }

  final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
    return onCreateViewHolder(parent, loadState)
  }
}
