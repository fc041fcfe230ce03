/*
 * Handles a tap on a hashtag banner card. It logs a click event through the holder, then opens the
 * small-video page for the tab's album, with the feed's category name and a banner source added to
 * the schema.
 */
package app.feed.tiktok.holder

import android.view.View
import app.eventlog.AppHelper
import app.eventlog.openSmallVideoPage
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.tiktok.base.model.base.TabActivityInfo

class HashtagClickListener(val holder:BannerActivityViewHolder,val tabInfo: TabActivityInfo) : View.OnClickListener{
    override fun onClick(v: View?) {
        //埋点
        holder.reportEvent("hashtag_activity_click",tabInfo)
        var schema = tabInfo.album_detail_schema + "&category_name=" + holder.feedContext.categoryName + "&from_page=banner"
        AppHelper.openSmallVideoPage(ServiceManager.getService(ISmallVideoBaseDepend::class.java),holder.itemView.context,schema)
    }

}
