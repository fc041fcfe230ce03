/*
 * Handles taps on the game diversion entry. A tap opens the host's diversion dialog, whose action
 * jumps to the media's mini-app schema, and then logs quick-play, panel-click and diversion-click
 * events.
 */
package app.detail.tiktok.view

import android.view.View
import app.detail.bundle.DetailTrackUtils
import app.detail.control.DetailParams
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.util.DetailEventUtil

class GameDiversionClickListener(
        private val host: GameDiversionView,
        private val media: Media,
        private val detailParams: DetailParams) : View.OnClickListener {
    override fun onClick(v: View) {
        // When the debounce check reports true, the tap is dropped entirely: no dialog and no
        // events.
        if (DetailTrackUtils.isDebounced(500L)) {
            return
        }
        // The lambda runs only when the dialog calls it back, using the media the dialog passes
        // in. The 2 goes unchanged to both the dialog and the diversion event.
        host.showDiversionDialog(v, media, detailParams, 2) { _, media ->
            val diversionSchema = media.diversion.diversionSchema
            TikTokUtils.jumpToMicroApp(v.context, media, diversionSchema, null, "013003", "0001", "short_video", "short_video_source")
        }
        DetailEventUtil.mocQuickPlayEvent(media, detailParams, "click_game_panel")
        DetailEventUtil.mocPanelMPClickEvent(media)
        DetailEventUtil.mocDiversionEvent(media, detailParams, 2, "diversion_click", null)
    }
}
