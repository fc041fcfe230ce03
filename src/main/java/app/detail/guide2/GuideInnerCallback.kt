/*
 * Serves as the guide view's host, forwarding controller and visibility queries to GuideManager.
 * It looks up the next video in the pager and re-arms the delayed guide check when a guide is
 * dismissed. The check is one shared GuideCheckTask posted on the manager's main handler.
 */
package app.detail.guide2

import app.detail.guide.GuideStateTracker
import com.ss.android.ugc.detail.detail.DetailManager
import app.smallvideo.landscape.DetailPagerAdapter
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.model.VideoModel

class GuideInnerCallback(private val guideManager: GuideManager)
    : GuideManager.GuideHost{
    /** One check task, so a later dismissal can remove the check that an earlier one posted. */
    private val guideCheckTask = GuideCheckTask(guideManager)

    override fun getGuideController(): GuideStateTracker? {
        return guideManager.getGuideController()
    }

    /**
     * Looks up the media at curIndex + 1 through DetailManager. It returns its video model, which
     * can itself be null. Null also comes back when there is no adapter or no next id.
     */
    override fun getNextVideo(): VideoModel? {
        val guideManager = guideManager
        if (guideManager.mViewPager.adapter != null) {
            val adapter: DetailPagerAdapter = guideManager.mViewPager.getAdapter() as DetailPagerAdapter
            if (adapter.mediaIds != null && adapter.mediaIds.size > guideManager.mTikTokParams.curIndex + 1) {
                val media: Media? = DetailManager.inst()
                    .getMedia(guideManager.mTikTokParams.detailType, adapter.mediaIds.get(guideManager.mTikTokParams.curIndex + 1))
                if (media != null) {
                    return media.videoModel
                }
            }
        }
        return null
    }

    /**
     * Removes the pending check when one is marked scheduled, so dismissals never stack two
     * checks. The state moves to WAITING before canShowGuide is asked, because canShowGuide is
     * false while the state is NONE.
     */
    override fun onGuideDismissed() {
        val guideManager = guideManager
        if (guideManager.guideRunnable.isScheduled) {
            guideManager.mainHandler.removeCallbacks(guideCheckTask)
        }
        guideManager.state = GuideManager.STATE_WAITING
        if (guideManager.canShowGuide()) {
            // The check runs after 5000 ms, and only if the activity is still alive at posting
            // time.
            guideManager.postDelayedIfActive(guideCheckTask, GuideManager.GUIDE_THRESHOLD_DELAY_MSEC)
            guideManager.guideRunnable.isScheduled = true
        }
    }

    /**
     * Null until setGuideVisible has been called at least once.
     */
    override fun isGuideVisible() = guideManager.visibleLiveData.value
}
