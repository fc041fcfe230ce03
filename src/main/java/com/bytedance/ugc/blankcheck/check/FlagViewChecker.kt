/*
 * Reports a view as handled exactly when it is a MapInfo.FlagView, adding no mark and ignoring the
 * bounds and extra handler it is given.
 */
package com.bytedance.ugc.blankcheck.check

import android.view.View
import com.bytedance.ugc.blankcheck.MapInfo
import com.bytedance.ugc.blankcheck.UGCBlankViewCheck

object FlagViewChecker:UGCBlankViewCheck.BaseViewChecker() {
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
    ) = view is MapInfo.FlagView
}
