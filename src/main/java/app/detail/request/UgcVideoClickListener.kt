/*
 * Opens the small-video detail page when a profile video cell is tapped. onClick finds the
 * holder's entry by group id, then copies and serializes that entry and up to three following ones
 * that have raw data. It hands that JSON list to DetailReport and builds the page URL from the
 * clicked entry's detail_schema with card and source parameters. It then sets the enter type,
 * notifies the adapter's enterListener and opens the page.
 */
package app.detail.request

import android.text.TextUtils
import android.view.View
import app.detail.bundle.DetailReport
import app.eventlog.AppHelper
import app.eventlog.openSmallVideoPage
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.serilization.JSONConverter
import com.bytedance.services.mine.api.IMineProfile
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend

class UgcVideoClickListener : View.OnClickListener {
    val holder: ProfileVideoAdapter.VideoViewHolder

    constructor(holder: ProfileVideoAdapter.VideoViewHolder) {
        this.holder = holder
    }

    override fun onClick(v: View) {
        val holderAdapter = holder.adapter
        val context = v.context
        // The position is looked up by group id on each click, and an out-of-range result ends the
        // click with no action.
        val pos = holderAdapter.findPositionByGroupId(holder.groupId)
        if (pos < 0 || pos >= holderAdapter.mList.size) return

        val cell = holderAdapter.mList[pos].ugcVideoEntity ?: return
        val raw_data = cell.raw_data ?: return
        val detailSchema = raw_data.detail_schema ?: return

        // 只带上后面4条
        var lastIndex = pos + 4
        // Clamp to the list end: with size 10 and pos 8, lastIndex 12 becomes 10, so the window
        // holds 2 entries.
        if (lastIndex >= holderAdapter.mList.size) {
            lastIndex = holderAdapter.mList.size
        }
        val subList = holderAdapter.mList.subList(pos, lastIndex)
                .filter {
                    // Entries without raw_data are dropped, so the `!!` below holds and jsonList
                    // can be shorter than the window.
                    it.ugcVideoEntity?.raw_data != null
                }
        val cellList = subList.map { it.ugcVideoEntity }
                .map { holderAdapter.copyEntity(it!!) }

        val jsonList = ArrayList(cellList.map { JSONConverter.toJson(it) })
        // loadIndex points just past the last entry sent, e.g. pos 3 with 4 entries gives 7.
        holderAdapter.loadIndex = pos + jsonList.size
        DetailReport.getInstance().setVideoList(jsonList)
        val isOwnVideo = holderAdapter.isOwnVideo(holderAdapter.mList[pos])
        val builder = UrlBuilder(detailSchema)
        builder.addParam("card_size", jsonList.size)
        builder.addParam("page_create_time", holderAdapter.pageCreateTime)
        builder.addParam("is_native", 1)
        builder.addParam("enter_from", "click_pgc")
        builder.addParam("source_from", if (isOwnVideo) "my_profile" else "other_profile")
        builder.addParam("category_name", "profile")
        builder.addParam("decoupling_category_name", "hotsoon_video_detail_draw")
        // 21 for own videos and 20 otherwise, in step with source_from above.
        DetailReport.getInstance().setEnterType(if (isOwnVideo) 21 else 20)
        holderAdapter.enterListener.onPositionSelected(pos)

        val frompage = (context as? IMineProfile)?.getFromPage() ?: ""
        if (!TextUtils.isEmpty(frompage)) {
            builder.addParam("homepage_frompage", frompage)
        }

        AppHelper.openSmallVideoPage(ServiceManager.getService<ISmallVideoBaseDepend>(ISmallVideoBaseDepend::class.java), context, builder.build())
    }
}
