/*
 * Claims only ProgressBar instances and scores each one by classifying its progress drawable; the
 * cast in computeMark throws for any view that is not a ProgressBar.
 */
package com.bytedance.ugc.blankcheck.check

import android.view.View
import android.widget.ProgressBar
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck

object ProgressBarChecker : UGCBlankViewCheck.SimpleViewChecker<View>() {
    override fun findTargetView(view: View) = if (view is ProgressBar) view else null
    override fun computeMark(view: View) = view.let {
        val view = it as ProgressBar
        classifyBackground(view.progressDrawable)
    }
}
