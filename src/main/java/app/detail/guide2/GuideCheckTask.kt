/*
 * Runs after a guide dismissal to decide whether the slide guide can run now. It shows the guide
 * only if the pager's next media is already loaded with a video model. When it shows, it runs the
 * manager's GuideRunnable, bumps the stored slide-guide count and marks the horizontal tab-slide
 * guide as shown through the state tracker. If the next media isn't ready, it only logs and leaves
 * everything unchanged.
 */
package app.detail.guide2

import android.content.Context
import android.content.SharedPreferences
import app.detail.guide.GuideStateTracker
import app.detail.util.LorveTraUtils
import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.ss.android.common.app.AbsApplication
import com.ss.android.ugc.detail.detail.DetailManager
import app.smallvideo.landscape.DetailPagerAdapter
import com.ss.android.ugc.detail.detail.model.Media

class GuideCheckTask(private val guideManager: GuideManager) : Runnable {
    override fun run() {
        var findNext = false
        val guideManager = guideManager
        if (guideManager.mViewPager.adapter != null) {
            val adapter: DetailPagerAdapter = guideManager.mViewPager.getAdapter() as DetailPagerAdapter
            // The size check makes index curIndex + 1 valid. For example, with curIndex 2 the list
            // needs at least 4 ids.
            if (adapter.mediaIds != null && adapter.mediaIds.size > guideManager.mTikTokParams.curIndex + 1) {
                val media: Media? = DetailManager.inst()
                    .getMedia(guideManager.mTikTokParams.detailType, adapter.mediaIds.get(guideManager.mTikTokParams.curIndex + 1))
                // A media found without a video model still counts as not ready.
                if (media != null && media.videoModel != null) {
                    findNext = true
                }
            }
        }
        if (findNext) {
            guideManager.guideRunnable.run()
            // The count is read, raised by one and written back. For example, a stored 1 becomes
            // 2, and inflateGuideView offers the slide-right guide only while this is below 3.
            val time: Int = LorveTraUtils.getShortVideoSlideGuideTime() + 1
            val inst = AbsApplication.getInst()
            // currentPrefsName is pointed at the same preferences file that is written next.
            LorveTraUtils.currentPrefsName = "feed_card_slide_guide_right_horizontal"
            val prefs: SharedPreferences = inst.getSharedPreferences("feed_card_slide_guide_right_horizontal", Context.MODE_PRIVATE)
            val edit: SharedPreferences.Editor = prefs.edit()
            edit.putInt("short_video_slide_right_guide_time", time)
            SharedPrefsEditorCompat.apply(edit)
            val controller: GuideStateTracker? = guideManager.getGuideController()
            controller?.markGuideShown(AbsApplication.getInst(), "tab_slide_horizontal", false)
            // The early return keeps the not-ready log for the case where no guide was run.
            return
        }
        ServiceManager.getService(ITLogService::class.java).d("TikTokGuideManager", "next video thumb isn't ready")
    }
}
