/*
 * Keeps the latest little-video preload settings. When reporting is enabled, it posts a preload
 * report for the little-video category, with a network check result, onto a shared background
 * handler.
 */
package app.cynelix.strategy

import app.cynelix.runtime.FeedPreloadReportTask
import app.cynelix.runtime.ReporterState
import app.cynelix.runtime.VideoHelper
import com.bytedance.platform.godzilla.thread.PlatformHandlerThread
import app.cynelix.setting.KeyedSetting

class FeedLittleVideoPreloadStrategy(feedLittleVideoPreloadInfo: FeedPreloadInfo = FeedPreloadInfo()) : KeyedSetting<FeedPreloadInfo>("cynelix_feed_little_video_preload", FeedPreloadInfo()) {
    /**
     * Starts from the constructor argument, while the setting itself defaults to a fresh
     * FeedPreloadInfo; onValueChanged overwrites it.
     */
    var preloadInfo = feedLittleVideoPreloadInfo

    override fun onValueChanged(oldVal: FeedPreloadInfo, newVal: FeedPreloadInfo) {
        preloadInfo = newVal

        VideoHelper.logDebug("FeedLV:onResultChange:=" + preloadInfo + ", mainProcess=" + true)
        if (preloadInfo.enableReport) {
            val category =
                VideoHelper.littleVideoCategory
            val goodNetwork = VideoHelper.isGoodNetworkFor(category, preloadInfo.preloadType)
            // ReporterState.mainHandler is shared state: it is set here the first time it is
            // needed and then reused.
            if (ReporterState.mainHandler == null) {
                ReporterState.mainHandler = PlatformHandlerThread.getBackgroundHandler()
            }
            ReporterState.mainHandler?.post(FeedPreloadReportTask(category = category, enabled = goodNetwork))
        }
    }
}
