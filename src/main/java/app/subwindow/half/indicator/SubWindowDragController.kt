/*
 * Reacts to drags of a half sub-window's DraggableLayout. Starting a drag hides the windows below
 * the top one, dragging fades the stack's black mask, and a reset restores visibility. A dismiss
 * closes the window and, for drag type 1, the whole stack. bindSubWindow must run before any drag
 * callback, since every field it sets is lateinit.
 */
package app.subwindow.half.indicator

import android.graphics.Color
import android.view.View
import app.subwindow.SubWindowHolder
import app.subwindow.SubWindowStack
import cn.lorrarex.android.toolkit.subwindow.half.DraggableLayout

open class SubWindowDragController : DraggableLayout.OnDragListener {
    lateinit var subWindowGroup: SubWindowStack
    lateinit var subWindowHolder: SubWindowHolder
    lateinit var draggableLayout: DraggableLayout
    lateinit var contentView: View
    lateinit var indicatorView: View
    var dragging = false

    /** Takes the views and stack of the sub-window it drags; called once when the window is bound. */
    fun bindSubWindow(group: SubWindowStack, holder: SubWindowHolder, layout: DraggableLayout, content: View, indicator: View) {
        subWindowGroup = group
        subWindowHolder = holder
        draggableLayout = layout
        contentView = content
        indicatorView = indicator
    }

    open fun getFloatingLayerLevel(): Int = subWindowHolder.floatingLayerLevel

    open fun dismissAll(dragEdge: Int) {
        if (dragEdge == 1) {
            subWindowGroup.dismissAll(false)
        }
    }

    open fun restoreVisibility(dragEdge: Int) {
        // Only drag edge 1 changes visibility; any other edge leaves the stack as it is.
        if (dragEdge == 1) {
            // every holder except the topmost one
            val iterator = subWindowGroup.stack.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next()
                // The last element has no successor, so the top holder is skipped and keeps its
                // visibility.
                if (iterator.hasNext()) {
                    view.visibility = View.VISIBLE
                }
            }
            // Above level 0 the indicator is hidden again when the drag resets; hideAll shows it
            // while dragging.
            if (this.getFloatingLayerLevel() > 0) {
                indicatorView.visibility = View.INVISIBLE
            }
        }
    }

    open fun hideAll(dragEdge: Int) {
        if (dragEdge == 1) {
            // every holder except the topmost one
            val iterator = subWindowGroup.stack.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next()
                if (iterator.hasNext()) {
                    view.visibility = View.GONE
                }
            }
            if (this.getFloatingLayerLevel() > 0) {
                indicatorView.visibility = View.VISIBLE
            }
        }
    }

    open fun setMaskColor(color: Int) {
        subWindowGroup.layout.setBackgroundColor(color)
    }

    final override fun onDragReset(dragType: Int) {
        dragging = false
        restoreVisibility(dragType)
    }

    final override fun onDragStart(dragType: Int) {
        dragging = true
        hideAll(dragType)
    }

    final override fun onDragging(dragType: Int, percent: Float) {
        if (dragging && dragType == 1) {
            // This is the dragged share of the content height, capped at 1. For example, layout
            // height 1000, percent 0.3 and content 600 give 0.5 and a mask alpha of 64.
            val fraction = (draggableLayout.height * percent / contentView.height).coerceAtMost(1f)
            setMaskColor((128.times(1 - fraction)).toInt().let {
                Color.argb(it, 0, 0, 0)
            })
        }
        // The redraw runs for every drag type, even when no drag is active.
        draggableLayout.invalidate()
    }

    final override fun onDragDismiss(dragType: Int) {
        dragging = false
        // The presenter closes without a result and without the closing animation. For drag type 1
        // the rest of the stack is then closed as well.
        subWindowHolder.subwindow.presenter.dismissWithCallback(null, false)

        dismissAll(dragType)
    }
}
