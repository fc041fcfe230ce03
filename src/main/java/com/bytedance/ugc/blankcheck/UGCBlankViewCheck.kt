/*
 * Public side of the blank-screen check: listeners for cell counts and pass timings, the
 * BaseViewChecker contract with shared visibility and background tests, SimpleViewChecker for
 * checkers aimed at one view type, and Checkable for views that supply their own mark.
 */
package com.bytedance.ugc.blankcheck

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import org.json.JSONObject

/**
 *
 * 用于检测页面白屏的工具类
 *
 */
object UGCBlankViewCheck {

    /**
     * 检测结果回调
     */
    abstract class OnCheckListener {
        /**
         * validate is the number of cells holding mark 1; invalidate is total minus validate.
         */
        abstract fun onCheckResult(
            view: View,
            type: String,
            total: Int,
            validate: Int,
            invalidate: Int,
            extras: JSONObject?
        )
    }



    /**
     * Both methods are empty by default, so a subclass overrides only what it needs; times are in
     * milliseconds.
     */
    abstract class OnInfoLoggedListener {
        open fun onCollected(type: String, timeMillis: Long) {

        }

        open fun onCalculated(type: String, timeMillis: Long) {

        }
    }

    /**
     * ViewChecker 的基类
     */
    abstract class BaseViewChecker {

        /**
         * 在子测定过程中修改 MapInfo
         * 进行检测时不进行空判断
         * 如果当前 checker 能处理该节点返回 true，如果返回 true 需要根据节点大小修改 mapInfo（添加标记）
         * @param mapInfo 当前树状图的 MapInfo
         * @param view 需要检测的 View
         * @param startX 当前检测的相对 x 值（相对于根节点）
         * @param startY 当前检测的相对 y 值（相对于根节点）
         * @param left 标记区域的 Left 值
         * @param top 标记区域的 Top 值
         * @param right 标记区域的 Right 值
         * @param bottom 标记区域的 Bottom 值
         */
        abstract fun check(
            mapInfo: MapInfo, view: View,
            startX: Int, startY: Int,
            left: Int, top: Int, right: Int, bottom: Int,
            extraHandler: BaseViewChecker?
        ): Boolean

        companion object {
            /**
             * True when not visible, alpha under 0.05, or scale under 0.01 on either axis.
             */
            fun isInvisible(view: View): Boolean  = view.visibility != View.VISIBLE || view.alpha < 0.05 || view.scaleX < 0.01 || view.scaleY < 0.01

            /**
             * 对背景进行简单的分类
             * @return 2 正常且明亮，1 正常或不明亮，0 透明或无背景
             */
            fun classifyBackground(drawable: Drawable?): Int {
                var background = drawable
                // A StateListDrawable is unwrapped to its current state, repeatedly in case states
                // nest.
                while (background is StateListDrawable) {
                    background = background.current
                }
                if (background is ColorDrawable) {
                    val color = background.color
                    val alpha = Color.alpha(color)
                    // Example: 0xFFF5F5F5 has all channels at 245, above 240, giving 2; 0xFFF0F0F0
                    // gives 1.
                    if (alpha < 5) return 0
                    val r = Color.red(color)
                    val g = Color.green(color)
                    val b = Color.blue(color)
                    if (r > 240 && g > 240 && b > 240) return 2
                    return 1
                }
                // Any other drawable counts as 1 without inspecting its pixels.
                if (null != background)  return 1
                return 0
            }
        }

    }

    /**
     * 用于简化 ViewType 相关的 ViewChecker
     */
    abstract class SimpleViewChecker<T : View> : BaseViewChecker() {
        override fun check(
            mapInfo: MapInfo,
            view: View,
            startX: Int,
            startY: Int,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            extraHandler: BaseViewChecker?
        ): Boolean {
            // False only when findTargetView yields null, letting the next checker try; a matched
            // but invisible view is still claimed with mark 0, which adds nothing.
            val vt = findTargetView(view)
            if (vt != null) {
                var p = 0
                if (!isInvisible(view)) {
                    p = computeMark(vt)
                    // A content mark of 0 falls back to the view's background class.
                    if (p == 0)
                        p = classifyBackground(view.background)
                }
                mapInfo.addMark(left, top, right, bottom, p)
                return true
            }
            return false
        }

        abstract fun findTargetView(view: View): T?

        abstract fun computeMark(view: T): Int

    }

    /**
     * checkView uses getMark directly for the view's whole rectangle, skipping every checker and
     * visibility test.
     */
    interface Checkable {
        fun getMark(): Int
    }

}
