/*
 * Claims a view only when its runtime class is exactly View, because no subclass accepts a View
 * assignment, and always marks it 0.
 */
package com.bytedance.ugc.blankcheck.check

import android.view.View
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck

object ViewChecker : UGCBlankViewCheck.SimpleViewChecker<View>() {
    override fun findTargetView(view: View) =
        if (view.javaClass.isAssignableFrom(View::class.java)) view else null

    override fun computeMark(view: View): Int {
        return 0
    }
}
