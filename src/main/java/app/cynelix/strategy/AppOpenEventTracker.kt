package app.cynelix.strategy

import app.cynelix.runtime.VideoHelper
import action.stats.ActionHistoryStats

/**
 * Each counter is created when this object is first accessed.
 */
object AppOpenEventTracker {

    val appOpenEvent = ActionHistoryStats("App", "Cynelix", "Open")

    /**
     * shortVideoPlay and shortVideoPlayDuration share feed and category keys and differ only by
     * event.
     */
    val shortVideoPlay = ActionHistoryStats(
        VideoHelper.feedCategory,
        VideoHelper.shortVideoCategory,
        VideoHelper.playEvent
    )

    val littleVideoPlay = ActionHistoryStats(
        VideoHelper.feedCategory,
        VideoHelper.littleVideoCategory,
        VideoHelper.playEvent
    )

    val hotSearchPredict = ActionHistoryStats("feedSearch", "feedHotSearch", "hotSearchPredict")

    val shortVideoPlayDuration = ActionHistoryStats(
        VideoHelper.feedCategory,
        VideoHelper.shortVideoCategory,
        VideoHelper.playDurationEvent
    )

    val appOpenStats = ActionHistoryStats("App", "Cynelix", "Open")
}
