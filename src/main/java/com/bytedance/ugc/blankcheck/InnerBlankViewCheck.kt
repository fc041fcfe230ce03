/*
 * Measures how much of a view's area is covered by content, in two passes. DataCollectRunnable
 * walks the view with checkView, which hands each view to the first checker that claims it and
 * collects marked rectangles in a MapInfo sized to the root. It then posts a DataCalculateRunnable
 * to UGCTools.mainHandler, which lays those rectangles onto a grid of square cells and reports the
 * counts to OnCheckListener. OnInfoLoggedListener, when given, receives each pass's duration.
 */
package com.bytedance.ugc.blankcheck

import android.view.View
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck.BaseViewChecker
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck.Checkable
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck.OnCheckListener
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck.OnInfoLoggedListener
import com.bytedance.ugc.blankcheck.check.FlagViewChecker
import com.bytedance.ugc.blankcheck.check.ImageViewChecker
import com.bytedance.ugc.blankcheck.check.ProgressBarChecker
import com.bytedance.ugc.blankcheck.check.TextViewChecker
import com.bytedance.ugc.blankcheck.check.ViewChecker
import com.bytedance.ugc.blankcheck.check.ViewGroupChecker
import com.bytedance.ugc.blankcheck.check.ViewStubChecker
import com.bytedance.ugc.glue.UGCTools
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

/**
 *  白屏检测工具类
 *
 */

internal object InnerBlankViewCheck {
    /**
     * Tried in list order after the extra checkers; the first one returning true ends the search,
     * so reordering changes which checker claims a view.
     */
    internal val defaultCheckers: MutableList<BaseViewChecker> = mutableListOf(
        ViewGroupChecker,
        TextViewChecker,
        ImageViewChecker,
        ProgressBarChecker,
        ViewStubChecker,
        ViewChecker,
        FlagViewChecker
    )
    /**
     * Copy-on-write, so the loop in checkView iterates a fixed snapshot even if checkers are added
     * or removed meanwhile.
     */
    internal val extraCheckers: CopyOnWriteArrayList<BaseViewChecker> = CopyOnWriteArrayList<BaseViewChecker>()

    /**
     * Order of precedence: extraHandler, then a Checkable view marking its own rectangle, then
     * extraCheckers, then defaultCheckers. A true result means the view is claimed. extraHandler
     * is passed on to every checker so it can be reapplied to descendants.
     */
    fun checkView(
        mapInfo: MapInfo, view: View, startX: Int, startY: Int,
        left: Int, top: Int, right: Int, bottom: Int, extraHandler: BaseViewChecker?
    ) {
        if (extraHandler != null && extraHandler.check(
                mapInfo,
                view,
                startX,
                startY,
                left,
                top,
                right,
                bottom,
                extraHandler
            )
        ) return
        if (view is Checkable) {
            (view as Checkable).run {
                mapInfo.addMark(left, top, right, bottom, getMark())
            }
            return
        }
        for (i in extraCheckers) {
            if (i.check(mapInfo, view, startX, startY, left, top, right, bottom, extraHandler)) {
                return
            }
        }
        for (i in defaultCheckers) {
            if (i.check(mapInfo, view, startX, startY, left, top, right, bottom, extraHandler)) {
                break
            }
        }
    }

    internal class DataCollectRunnable(
        val view: View, val type: String, val extraHandler: BaseViewChecker?, val extras: JSONObject?,
        val listener: OnCheckListener?, val infoLoggedListener: OnInfoLoggedListener?
    ) : Runnable {
        override fun run() {
            val timeStamp = System.currentTimeMillis()
            // Without a result listener the walk is skipped, so onCollected is not reported
            // either.
            val cListener = listener ?: return
            val cInfoLoggedListener = infoLoggedListener
            val mapInfo = MapInfo(view.width, view.height)
            // The root covers its own full rectangle at offset 0,0, so all mark coordinates are
            // relative to the root.
            checkView(mapInfo, view, 0, 0, 0, 0, view.width, view.height, extraHandler)
            UGCTools.mainHandler.post(
                DataCalculateRunnable(
                    mapInfo,
                    view,
                    type,
                    extras,
                    cListener,
                    cInfoLoggedListener
                )
            )
            // Reported after the calculation is only posted, so the time covers the tree walk
            // alone.
            cInfoLoggedListener?.onCollected(
                type,
                System.currentTimeMillis() - timeStamp
            )
        }
    }

    internal class DataCalculateRunnable(
        val mapInfo: MapInfo,
        val view: View,
        val type: String,
        val extras: JSONObject?,
        val listener: OnCheckListener,
        val infoLoggedListener: OnInfoLoggedListener?
    ) :
        Runnable {
        override fun run() {
            // 具体计算排版
            val timeStamp = System.currentTimeMillis()

            val cellWidth = mapInfo.cellSize
            val cellHeight = mapInfo.cellSize

            // Columns times rows, each rounded up: a 100 x 52 map with cellSize 10 gives 10 x 6 =
            // 60 cells.
            val total =
                ((mapInfo.height - 1) / cellHeight + 1) * ((mapInfo.width - 1) / cellWidth + 1)
            val cells = IntArray(total)
            val w = (mapInfo.width - 1) / cellWidth + 1
            // Each mark fills every cell its rectangle touches, clamped to the grid. Later marks
            // overwrite earlier ones, so the order of addMark calls settles overlaps. With
            // cellSize 10, left 15 and right 34 fill columns 1 to 3.
            mapInfo.marks.forEach { arr ->
                val si = max(0, (arr[0] / cellWidth))
                var sj = max(0, (arr[1] / cellHeight))
                val ei = min(w - 1, (arr[2] / cellWidth))
                val ej = min((mapInfo.height - 1) / cellHeight + 1 - 1, (arr[3] / cellHeight))
                if (sj <= ej) {
                    do {
                        if (si <= ei) {
                            var j = si
                            while (true) {
                                cells[sj * w + j] = arr[4]
                                val t = j + 1
                                if (j == ei) break
                                j = t
                            }
                        }
                        val t = sj + 1
                        if (sj == ej) break
                        sj = t
                    } while (true)
                }
            }

            // Only cells holding mark 1 count as valid; empty cells and those with any other mark,
            // such as 2, fall into the invalid count.
            var valid = 0
            for (i in cells.indices) {
                if (cells[i] == 1) valid++
            }
            listener.onCheckResult(view, type, total, valid, total - valid, extras)
            infoLoggedListener?.onCalculated(
                type,
                System.currentTimeMillis() - timeStamp
            )
        }
    }
}
