/*
 * Handles a tap on a panel data entry. It rewrites the entry's schema URL and opens it as a micro
 * app. After the debounce check, it takes the media's mini-program gid as mpId, rebuilds the query
 * with launch_from replaced, and passes the result to jumpToMicroApp. It then logs quick-play and
 * panel click events.
 */
package app.detail.tiktok.view

import android.net.Uri
import android.view.View
import app.detail.bundle.DetailTrackUtils
import app.detail.control.DetailParams
import com.bytedance.tiktok.base.model.base.Deversion
import com.bytedance.tiktok.base.model.base.PanelData
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.util.DetailEventUtil

class PanelDataClickListener(panelData: PanelData, diversionHelper: DiversionPanel, media: Media, detailContext: DetailParams) : View.OnClickListener {
    val panelData: PanelData
    val media: Media
    val detailContext: DetailParams
    override fun onClick(view: View) {
        if (DetailTrackUtils.isDebounced(500L)) return
        // mpId stays null when the media has no deversion or its gid is 0 or negative. A gid of
        // 123 becomes "123".
        var mpId: String? = null
        val deversion: Deversion? = media.getDeversion()
        if (deversion != null && deversion.getMPGid() > 0) {
            mpId = deversion.getMPGid().toString()
        }
        val packuri: Uri = Uri.parse(panelData.schemaUrl)
        // The builder starts with an empty query, and the loop adds each name back in its original
        // order. For example, x?launch_from=feed&id=7 becomes
        // x?launch_from=short_video_source&id=7. getQueryParameter returns only the first value of
        // a name, so repeated parameters end up with a single value.
        val builder: Uri.Builder = packuri.buildUpon().clearQuery()
        val queryNames: Set<String> = packuri.getQueryParameterNames()
        for (name in queryNames) {
            if (name == "launch_from") { // 替换向小程序传递的参数
                builder.appendQueryParameter(name, "short_video_source")
            } else {
                builder.appendQueryParameter(name, packuri.getQueryParameter(name))
            }
        }
        TikTokUtils.jumpToMicroApp(view.getContext(), media, builder.toString(), mpId,
                "013003",
                "0001",
                "short_video",
                "short_video_source")
        DetailEventUtil.mocQuickPlayEvent(media, detailContext, "click_game_panel")
        DetailEventUtil.mocPanelMPClickEvent(media)
    }

    init {
        this.panelData = panelData
        this.media = media
        this.detailContext = detailContext
    }
}
