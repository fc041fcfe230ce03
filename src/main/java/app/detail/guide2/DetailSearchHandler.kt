/*
 * When a search is submitted from the detail page's search bar, the query goes to the small-video
 * depend service. For a draw-style detail page it may then send one stay-page event and flush
 * pending events. Last, the background-music card is paused if it implements PlayerLifecycle.
 */
package app.detail.guide2

import android.view.View
import app.search.suggest.SearchBarView
import app.settings.SmallVideoSettings
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import video.player.api.PlayerLifecycle

class DetailSearchHandler(private val fragment: TikTokFragment) : SearchBarView.SearchDoneListener {

    override fun onSearchDone(view: View?, query: String) {
        ServiceManager.getService(ISmallVideoBaseDepend::class.java)
                .handleDetailSearchAction(fragment.context, query, SmallVideoSettings.mAppSettings.getDemandConfig().searchPd)

        if (fragment.isDrawDetail) {
            // A positive resume time means the page has been resumed since the last report.
            // Resetting it to -1 below means a second search before the next resume sends no
            // stay-page event.
            if (fragment.params.onResumeTime > 0) {
                if (fragment.eventInteractor != null && fragment.detailHost != null && !fragment.isLiveOrAd) {
                    // The landscape paused duration counts as 0 when no view holder is current.
                    val longPressTime = if (fragment.currentDetailViewHolder != null) fragment.currentDetailViewHolder.getLandscapePausedDuration() else 0L
                    fragment.eventInteractor.sendStayPageEvent(fragment.detailHost.getGroupId2(),
                            fragment.detailHost.media, longPressTime)
                }
                fragment.params.onResumeTime = -1
            }
            // Flushing runs for every draw-style page, whether or not a stay-page event was sent.
            fragment.flushEvents()
        }
        (fragment.bgmCardOrNull as? PlayerLifecycle)?.onPauseHost()
    }
}
