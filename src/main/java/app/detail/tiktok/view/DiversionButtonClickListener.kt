/*
 * Handles a tap on a diversion button. After a debounce check, it calls showDiversionDialog with
 * type 2 and a callback that jumps to a micro app at the button's URL. Right after that call
 * returns, it logs a quick-play event, a panel mini-program click event and a diversion click
 * event for the same media. Its only state is the four constructor values stored in init.
 */
package app.detail.tiktok.view

import android.view.View
import app.detail.bundle.DetailTrackUtils
import app.detail.control.DetailParams
import com.bytedance.tiktok.base.model.base.Diversion
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.util.DetailEventUtil

class DiversionButtonClickListener(text: Diversion.Button, diversionHelper: DiversionPanel, media: Media, detailContext: DetailParams) : View.OnClickListener {
    val button: Diversion.Button
    val diversionHelper: DiversionPanel
    val media: Media
    val detailContext: DetailParams
    override fun onClick(view: View) {
        // When isDebounced(500L) reports true, the tap returns before the dialog call and before
        // any event is logged.
        if (DetailTrackUtils.isDebounced(500L)) return
        // The callback uses the media it is handed, not the field, and applies !! to it, so a null
        // media there throws. It passes a null mpId.
        DiversionPanel.showDiversionDialog(diversionHelper, view, media, detailContext, 2) { v, media ->
            TikTokUtils.jumpToMicroApp(v.context, media!!, button.buttonUrl, null,
                    "013003",
                    "0001",
                    "short_video",
                    "short_video_source")
        }
        DetailEventUtil.mocQuickPlayEvent(media, detailContext, "click_game_panel")
        DetailEventUtil.mocPanelMPClickEvent(media)
        DetailEventUtil.mocDiversionEvent(media, detailContext, 2, "diversion_click", null)
    }

    init {
        button = text
        this.diversionHelper = diversionHelper
        this.media = media
        this.detailContext = detailContext
    }
}
