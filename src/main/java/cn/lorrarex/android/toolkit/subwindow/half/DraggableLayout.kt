package cn.lorrarex.android.toolkit.subwindow.half

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A frame whose draggable children can be dragged down (direction flag 1) or to the right (flag 4)
 * to dismiss them. Listeners hear the start, the progress (0..1 of the layout's size), and whether
 * the drag was dismissed (past a third of the size) or reset.
 */
open class DraggableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnDragListener {
        fun onDragStart(dragType: Int)
        fun onDragging(dragType: Int, percent: Float)
        fun onDragReset(dragType: Int)
        fun onDragDismiss(dragType: Int)
    }

    class LayoutParams(width: Int, height: Int) : FrameLayout.LayoutParams(width, height) {
        var draggable = false
    }

    val dragListeners = mutableListOf<OnDragListener>()
    private var dragFlag = 1
    private var downX = 0f
    private var downY = 0f
    private var dragType = 0
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setDragDirectionFlag(flag: Int) {
        dragFlag = flag
    }

    private fun draggableChildren(): List<View> =
        (0 until childCount).map { getChildAt(it) }.filter { (it.layoutParams as? LayoutParams)?.draggable == true }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; downY = ev.y; dragType = 0 }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                dragType = when {
                    dragFlag and 1 != 0 && dy > touchSlop && dy > abs(dx) -> 1
                    dragFlag and 4 != 0 && dx > touchSlop && dx > abs(dy) -> 4
                    else -> 0
                }
                if (dragType != 0) {
                    dragListeners.forEach { it.onDragStart(dragType) }
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dragType == 0) return super.onTouchEvent(event)
        val distance = if (dragType == 1) (event.y - downY).coerceAtLeast(0f) else (event.x - downX).coerceAtLeast(0f)
        val size = (if (dragType == 1) height else width).coerceAtLeast(1)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                draggableChildren().forEach { if (dragType == 1) it.translationY = distance else it.translationX = distance }
                dragListeners.forEach { it.onDragging(dragType, distance / size) }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val type = dragType
                dragType = 0
                draggableChildren().forEach { it.translationX = 0f; it.translationY = 0f }
                if (distance > size / 3f) dragListeners.forEach { it.onDragDismiss(type) } else dragListeners.forEach { it.onDragReset(type) }
            }
        }
        return true
    }
}
