/*
 * Handles clicks on a diversion entry. Debounced clicks are dropped. Otherwise the click goes
 * through the panel's optional confirmation dialog to handleDiversionClick, and a diversion click
 * event is logged with type 2. For diversions named YunyuCard it also sends an entrance-click
 * event with fixed category fields and the media's ids, and when the panel is flagged as a
 * diversion panel it logs one more panel click.
 */
package app.detail.tiktok.view

import android.view.View
import app.detail.bundle.DetailTrackUtils
import app.detail.control.DetailParams
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.util.DetailEventUtil
import org.json.JSONException
import org.json.JSONObject

class DiversionClickListener(val panel: DiversionPanel, val media: Media?, val detailData: DetailParams?) : View.OnClickListener {

    override fun onClick(v: View) {
        if (DetailTrackUtils.isDebounced(500L)) return

        DiversionPanel.showDiversionDialog(panel, v, media, detailData, 2) { v1, media1 -> DiversionPanel.handleDiversionClick(panel, v1, media1) }

        DetailEventUtil.mocDiversionEvent(media, detailData, 2, "diversion_click", null)

        if (null != media) {
            val div = media.diversion
            if ("YunyuCard" == div?.diversionName) {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("cate_tag", "baby")
                    jsonObject.put("launch_from", "shortvideo_detail")
                    jsonObject.put("group_id", media.groupID)
                    jsonObject.put("author_id", media.userId)
                    jsonObject.put("group_source", media.groupSource)
                } catch (e: JSONException) {
                    val log = ServiceManager.getService(ITLogService::class.java)
                    log.w("DetailEventUtil", e.toString())
                }
                AppLogNewUtils.onEventV3("baby_infocard_entrance_click", jsonObject)
            }
        }
        if (panel.isDiversionPanel) {
            DetailEventUtil.mocPanelMPClickEvent(media)
        }
    }
}
