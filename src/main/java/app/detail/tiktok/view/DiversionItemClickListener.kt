/*
 * Handles a tap on a diversion item. After the debounce check, it calls showDiversionDialog with
 * type 1 and always logs a diversion click. Two more events depend on state: a panel mini-program
 * click is logged only when isDiversionPanel is true. A trending words click is logged only when
 * isSearchScheme accepts the media's diversion schema.
 */
package app.detail.tiktok.view

import android.view.View
import app.detail.bundle.DetailTrackUtils
import app.detail.control.DetailParams
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.util.DetailEventUtil

class DiversionItemClickListener(diversionHelper: DiversionPanel, media: Media, detailContext: DetailParams) : View.OnClickListener {
    val diversionHelper: DiversionPanel
    val media: Media
    val detailContext: DetailParams
    override fun onClick(view: View) {
        if (DetailTrackUtils.isDebounced(500L)) return
        // Type 1 here matches mocDiversionEvent below; the callback passes the click on to
        // handleDiversionClick.
        DiversionPanel.showDiversionDialog(diversionHelper, view, media, detailContext, 1) { v, media -> DiversionPanel.handleDiversionClick(diversionHelper, v, media) }
        DetailEventUtil.mocDiversionEvent(media, detailContext, 1, "diversion_click", null)
        if (diversionHelper.isDiversionPanel) DetailEventUtil.mocPanelMPClickEvent(media)
        // If getDiversion() returns null, the safe call hands isSearchScheme a null schema, so
        // that check decides the null case.
        if (diversionHelper.isSearchScheme(media.getDiversion()?.diversionSchema)) {
            AppLogNewUtils.onEventV3("trending_words_click", DetailEventUtil.buildTrendingWordsParams(media))
        }
    }

    init {
        this.diversionHelper = diversionHelper
        this.media = media
        this.detailContext = detailContext
    }
}
