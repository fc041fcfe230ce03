/*
 * Pager for thumbnail previews. It keeps the parent pager's scroll checks but answers false for
 * any view that UIUtils.isViewVisible reports as hidden, before the parent check runs.
 */
package com.bytedance.mediachooser.baseui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.common.utility.UIUtils

class ThumbPreviewViewPager(context: Context?, attributeSet: AttributeSet?) :
    PictureViewTouchViewPager(context, attributeSet) {

    /**
     * 在这里做一次Visible的判断，不可见的view不参与滑动处理
     */
    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return if (!UIUtils.isViewVisible(v)) {
            false
        } else super.canScroll(v, checkV, dx, x, y)
    }
}
