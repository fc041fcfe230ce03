package com.bytedance.ugc.blankcheck.check

import android.view.View
import android.view.ViewStub
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck

object ViewStubChecker:UGCBlankViewCheck.SimpleViewChecker<View>() {
    override fun findTargetView(view: View)= if (view is ViewStub) view else null

    /**
     * A stub always adds mark 0.
     */
    override fun computeMark(view: View): Int {
        return 0
    }
}
