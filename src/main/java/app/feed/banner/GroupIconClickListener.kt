/*
 * Handles a tap on a group icon. It finds the Activity behind the icon's context and reads that
 * Activity's page info, or an empty PageInfo if the Activity does not provide one. It then logs an
 * add-page click tagged "icon" and opens the source recommendation page for the group.
 */
package app.feed.banner

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import app.group.list.DetailedGroupInfo
import router.NavigationHelper
import app.router.PageInfoProvider
import cn.lorrarex.android.toolkit.router.PageInfo

class GroupIconClickListener(val icon : ImageView, val mixGroupDetail: DetailedGroupInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 取出被包装的 Context 所属的 Activity
        var context: Context = icon.context
        // An Activity is itself a ContextThemeWrapper, so it is kept as it is; any other plain
        // wrapper is unwrapped by one level only.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // This throws if the context after unwrapping is not an Activity.
        val activity = (context as? Activity)!!
        val mContext: PageInfo = (activity as? PageInfoProvider)?.pageInfo ?: PageInfo()
        SourceLogger.logAddPageClick(mContext, mixGroupDetail, "icon")
        NavigationHelper.openSourceRecommend(icon.context, mixGroupDetail.id, false)
    }
}
