/*
 * Stores the rectangles and marks found while walking a view tree, plus the square cell size, 5 dp
 * in pixels, used to grid them. SyncRunnable swaps a FlagView overlay onto a parent.
 */
package com.bytedance.ugc.blankcheck

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import com.bytedance.ugc.glue.UGCTools
import java.util.ArrayList

class MapInfo(val width: Int, val height: Int) {
    val cellSize = UGCTools.getPxByDp(5f)
    val marks = ArrayList<Array<Int>>()

    fun addMark(
        left: Int, top: Int, right: Int, bottom: Int,
        mark: Int
    ) {
        // A zero mark is dropped, so its area stays 0 in the grid.
        if (mark != 0) {
            marks.add(arrayOf(left, top, right, bottom, mark))
        }
    }


    /**
     * mapInfo and parent are lateinit and must be set before run. Only the first FlagView child is
     * removed before a new full-size one is added at alpha 0.1.
     */
    class SyncRunnable : Runnable {
        lateinit var mapInfo: MapInfo
        lateinit var parent: ViewGroup

        override fun run() {
            for (i in 0 until parent.childCount) {
                val v = parent.getChildAt(i)
                if (v is FlagView) {
                    parent.removeView(v)
                    break
                }
            }
            val v = FlagView(mapInfo, parent.context)
            parent.addView(v, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            v.alpha = 0.1f
        }
    }

    class FlagView(val mapInfo: MapInfo, context: Context?) : View(context) {
        val paint = Paint()
        init {
            paint.style = Paint.Style.FILL_AND_STROKE
        }
        override fun draw(canvas: Canvas) {
            super.draw(canvas)
        }
    }
}
