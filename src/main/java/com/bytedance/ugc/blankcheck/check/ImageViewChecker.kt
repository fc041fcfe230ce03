/*
 * Claims only ImageView instances and scores each one by passing its drawable, not its background,
 * to classifyBackground, whose result is the returned mark.
 */
package com.bytedance.ugc.blankcheck.check

import android.view.View
import android.widget.ImageView
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck

object ImageViewChecker:UGCBlankViewCheck.SimpleViewChecker<View>() {
    override fun findTargetView(view: View):View? = if (view is ImageView) view else null

    override fun computeMark(view: View): Int {
        val view = view as ImageView
        return classifyBackground(view.drawable)
    }
}
