/*
 * Item decoration that zeroes all four offsets, then adds 0 at edge rows and columns, so every
 * offset stays zero.
 */
package com.bytedance.ugc.utility.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Description : RecyclerView间距
 */
class RecyclerSpaceDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = 0
        outRect.top = 0
        outRect.right = 0
        outRect.bottom = 0

        val adapter = parent.adapter
        val itemCount = adapter?.itemCount
        val childAdapterPosition = parent.getChildAdapterPosition(view)

        // Grid layouts give their span count, and other layouts treat all items as one row; with
        // no adapter outside a grid this is null, which skips the block.
        val columnCount =
            if (parent.layoutManager is GridLayoutManager) (parent.layoutManager as GridLayoutManager).spanCount else itemCount

        columnCount?.apply columns@{
            if (childAdapterPosition / this == 0) {  //第一排
                outRect.top += 0
            }
            itemCount?.apply {
                // An item is in the last row when its row index matches the last item's: with 3
                // columns and 7 items, position 6 gives 6/3 = 2 = (7-1)/3.
                if (childAdapterPosition / this@columns == (this - 1) / this@columns) {  //最后一排
                    outRect.bottom += 0
                }
            }
            if (childAdapterPosition % this == 0) { //第一列
                outRect.left += 0
            }
            if (childAdapterPosition % this == this - 1) {  //最后一列
                outRect.right += 0
            }
        }
    }

}
