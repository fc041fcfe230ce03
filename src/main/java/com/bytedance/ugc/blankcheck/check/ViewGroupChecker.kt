/*
 * Handles ViewGroup nodes in the blank-check walk. It records the group's background mark over its
 * visible rect, then maps each child into the same coordinate space and recurses through
 * InnerBlankViewCheck.checkView. startX and startY are the group's unclipped origin, while left,
 * top, right and bottom are its rect clipped to its ancestors. It returns true once a group is
 * handled and false for any other view.
 */
package com.bytedance.ugc.blankcheck.check

import android.view.View
import android.view.ViewGroup
import com.bytedance.ugc.blankcheck.InnerBlankViewCheck
import com.bytedance.ugc.blankcheck.MapInfo
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck

object ViewGroupChecker : UGCBlankViewCheck.BaseViewChecker() {
    override fun check(
        mapInfo: MapInfo,
        view: View,
        startX: Int,
        startY: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        extraHandler: UGCBlankViewCheck.BaseViewChecker?
    ): Boolean {
        if (view is ViewGroup) {
            // A group that isInvisible accepts counts as handled, but it adds no mark and its
            // children are not visited.
            if (isInvisible(view)) {
                return true
            }

            // current
            mapInfo.addMark(left, top, right, bottom, classifyBackground(view.background))

            // children
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                child?.let {
                    // A child's edge is the parent origin plus its layout position, minus the
                    // parent scroll, plus its translation truncated to int; e.g. startX 100, left
                    // 20, scrollX 30 and translationX 5.7 give 95.
                    val childLeft =startX + it.left - view.scrollX + it.translationX.toInt()
                    val childTop =
                        startY + it.top - view.scrollY + it.translationY.toInt()
                    val childRight =
                        startX + it.right - view.scrollX + it.translationX.toInt()
                    val childBottom =
                        startY + it.bottom - view.scrollY + it.translationY.toInt()
                    // Children outside the parent's visible rect are skipped; a child whose edge
                    // only touches the rect does not count as overlapping.
                    if(childLeft < right && childTop < bottom && childRight > left && childBottom > top){
                        // A zero-width or zero-height child can pass the overlap test, for example
                        // at 5..5 inside 0..10, so it is rejected here.
                        if (childLeft < childRight && childTop < childBottom) {
                            // The child's unclipped origin is passed on for its own children,
                            // while its bounds are clamped to the parent's rect so that its marks
                            // never fall outside it.
                            InnerBlankViewCheck.checkView(mapInfo,it,childLeft,childTop,childLeft.coerceAtLeast(left),childTop.coerceAtLeast(top),childRight.coerceAtMost(right),childBottom.coerceAtMost(bottom),extraHandler)
                        }
                    }
                }
            }
            return true
        }
        return false
    }
}
