/*
 * Keeps the latest short video preload setting. When that setting enables reporting, it posts a
 * FeedPreloadReportTask carrying the short video category and whether VideoHelper judges the
 * network good for that category under the preload config. No time throttle applies, so every
 * change with reporting on posts a task.
 */
package app.cynelix.strategy

import app.cynelix.runtime.FeedPreloadReportTask
import app.cynelix.runtime.ReporterState
import app.cynelix.runtime.VideoHelper
import app.cynelix.setting.KeyedSetting
import com.bytedance.platform.godzilla.thread.PlatformHandlerThread

class FeedShortVideoPreloadStrategy(var feedShortVideoPreloadInfo: FeedShortVideoPreloadInfo = FeedShortVideoPreloadInfo()) :
    KeyedSetting<FeedShortVideoPreloadInfo>(
        "cynelix_feed_short_video_preload",
        FeedShortVideoPreloadInfo()
    ) {

    override fun onValueChanged(
        oldValue: FeedShortVideoPreloadInfo,
        newValue: FeedShortVideoPreloadInfo
    ) {
        // Replaces the whole object, unlike the field-by-field copy in FeedParserStrategy.
        feedShortVideoPreloadInfo = newValue
        // Fixed to true, so only enableReport gates the report below.
        val mainProcess = true
        VideoHelper.logDebug("FeedSV:onResultChange:=$feedShortVideoPreloadInfo, mainProcess=$mainProcess")
        if (mainProcess && feedShortVideoPreloadInfo.enableReport) {
            val category = VideoHelper.shortVideoCategory
            val goodNetwork =
                VideoHelper.isGoodNetworkFor(category, feedShortVideoPreloadInfo.preloadConfig)
            // Lazily fetches the background handler shared through ReporterState with
            // FeedParserStrategy.
            if (ReporterState.mainHandler == null) {
                ReporterState.mainHandler = PlatformHandlerThread.getBackgroundHandler()
            }
            ReporterState.mainHandler?.post(FeedPreloadReportTask(category, goodNetwork))
        }
    }
}
