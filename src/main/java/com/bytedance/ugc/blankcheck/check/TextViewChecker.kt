/*
 * Claims only TextView instances and returns mark 1 when UGCTools.isEmpty rejects the text's
 * string form, otherwise 0; a null text is passed on as a null string.
 */
package com.bytedance.ugc.blankcheck.check

import android.view.View
import android.widget.TextView
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck
import com.bytedance.ugc.glue.UGCTools

object TextViewChecker:UGCBlankViewCheck.SimpleViewChecker<View>() {
    override fun findTargetView(view: View):View? = if (view is TextView) view else null

    override fun computeMark(view: View): Int {
        val view = view as TextView
        val text = view.text
        return if(!UGCTools.isEmpty(text?.toString())) 1 else 0
    }
}
