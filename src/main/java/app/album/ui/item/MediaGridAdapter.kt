/*
 * Drives the media picker grid, where adapter position 0 is a camera cell and position n shows
 * media n−1 from MediaRepository, so indexes are offset by one between the two. Selection state
 * lives in SelectionManager, which each media cell toggles through ImageSizeGuard and which the
 * camera cell reads. The adapter also follows SelectionManager through a listener it registers in
 * init. Changes that reach or leave the limit redraw everything, since the filter on every
 * unselected cell flips. Other changes redraw only the toggled cell and the selected cells, whose
 * order numbers may shift.
 */
package app.album.ui.item

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.select.CameraCellView
import app.album.ui.select.MediaCellView
import app.media.config.LoadStateListener
import app.media.config.MediaRepository
import app.media.config.SelectionManager
import app.media.publish.ImageSizeGuard
import app.media.state.MediaCounter
import app.ui.component.PlaceHolderViewHolder

class MediaGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every cell is a square whose side comes from MediaCounter.obtainImageSize.
     */
    fun wrapInHolder(view: View): PlaceHolderViewHolder =
        PlaceHolderViewHolder(view.apply {
            layoutParams = ViewGroup.LayoutParams(
                MediaCounter.obtainImageSize(context),
                MediaCounter.obtainImageSize(context)
            )
        })

    /**
     * The camera cell invokes this on a tap while the selection is not full.
     */
    var selectionChangeListener: (() -> Unit)? = null

    /** Registered for the adapter's life; the screen that owns the adapter removes it when destroyed. */
    val selectionListener: LoadStateListener

    init {
        selectionListener = object: LoadStateListener {
            override fun onLoadStateChanged(position: Int, selected: Boolean) {
                val isFull: Boolean = SelectionManager.isFull()
                // For example, if media 3 is deselected while the set is not full and indexes 0
                // and 5 stay selected, this notifies adapter positions 4, 1 and 6.
                if (isFull || selected) {
                    notifyDataSetChanged()
                } else {
                    notifyItemChanged(position + 1)
                    MediaRepository.getSelectedIndexes().forEach { idx ->
                        notifyItemChanged(idx + 1)
                    }
                }
            }

            override fun onRetry() {}
        }
        SelectionManager.addListener(selectionListener)
    }

    override fun getItemCount(): Int =
        MediaRepository.mediaState.medias.size + 1

    // View type 0 is the camera entry at the top, 1 is a media item
    override fun getItemViewType(position: Int): Int =
        if (position == 0) {
            0
        } else {
            1
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> wrapInHolder(CameraCellView(parent.context))
            1 -> wrapInHolder(MediaCellView(parent.context))
            else -> wrapInHolder(MediaCellView(parent.context))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlaceHolderViewHolder).apply {
            when (itemViewType) {
                0 -> {
                    (itemView as CameraCellView).also {
                        if (SelectionManager.isFull()) {
                            it.filterView.visibility = View.VISIBLE
                        } else {
                            it.filterView.visibility = View.GONE
                        }
                    }.setOnClickListener(CameraClickListener(this@MediaGridAdapter))
                }
                1 -> {
                    (itemView as MediaCellView).let { cell ->
                        val item = MediaRepository.getMediaInfo(position - 1)
                        if (item.isSelected) {
                            cell.showChecked(
                                item,
                                SelectionManager.getSelectedIds().indexOf(item.id) + 1
                            )
                            cell.setFilterVisible(false)
                        } else {
                            cell.showUnchecked(item)
                            // Unselected cells are dimmed only while the limit is reached.
                            cell.setFilterVisible(SelectionManager.isFull())
                        }
                        cell.setOnClickListener(ImageClickListener(item, cell, position))
                        cell.setOnSelectClickListener {
                            ImageSizeGuard.runIfSizeAllowed(item) {
                                // This is read before toggling, so a deselection made at the
                                // limit, going from pageSize selected down to one fewer, still
                                // redraws every cell to lift its filter.
                                var isFull: Boolean = SelectionManager.isFull()
                                // The item is fetched again at the position captured when the cell
                                // was bound, rather than taken from the bound item.
                                val current = MediaRepository.getMediaInfo(position - 1)
                                current.isSelected = !current.isSelected
                                SelectionManager.toggleSelection(current)
                                if (isFull || SelectionManager.isFull()) {
                                    notifyDataSetChanged()
                                } else {
                                    notifyItemChanged(position)
                                    MediaRepository.getSelectedIndexes().forEach { localPosition ->
                                        notifyItemChanged(localPosition + 1)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
