/*
 * Styles a whole comment item as a slice group. After the base update, it pads rootView from the
 * style config, defaulting to 16dp on both sides and 12dp top and bottom, and picks a day or night
 * clickable background for sliceRootView.
 */
package app.comment.digg.ui

import android.content.Context
import app.slice.core.SliceGroup
import com.bytedance.common.utility.UIUtils
import com.bytedance.ugc.comment.R
import comment.core.config.CommentStyleConfig

abstract class CommentItemBase(context: Context?) : SliceGroup(context) {
    override fun getLayoutId(): Int {
        return R.layout.comment_item_layout
    }

    override fun update() {
        super.update()
        val isNightMode = getDataByKey(Boolean::class.java, "is_night_mode") == true
        val commentStyle = getData(CommentStyleConfig::class.java)

        val paddingHorizontal = UIUtils.dip2Px(context, commentStyle?.itemHorizontalPaddingDp ?: 16f).toInt()
        val paddingTop = UIUtils.dip2Px(context, commentStyle?.itemTopPaddingDp ?: 12f).toInt()
        val paddingBottom = UIUtils.dip2Px(context, commentStyle?.itemBottomPaddingDp ?: 12f).toInt()
        // Left and right share the single horizontal value.
        rootView?.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
        
        if (isNightMode) {
            UIUtils.setViewBackgroundWithPadding(sliceRootView, R.drawable.clickable_background_night)
        } else {
            UIUtils.setViewBackgroundWithPadding(sliceRootView, R.drawable.clickable_background)
        }
    }
}
