/*
 * Holds fixed ActionHistoryStats keys for app-open, video-play, play-duration and
 * hot-search-predict events, and records the app-open count once. trySendEvent sets an in-memory
 * flag and then posts the increment to CynelixScheduler. The count is therefore written in a
 * posted task, not inline with the call.
 */
package app.cynelix.strategy

import app.cynelix.runtime.VideoHelper
import action.stats.ActionHistoryStats
import action.stats.UserActionDataHelper
import app.cynelix.runtime.CynelixScheduler

object AppOpenEventTracker {

    val appOpenEvent = ActionHistoryStats("App", "Cynelix", "Open")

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

    /**
     * Set before posting, so any later call returns at once even if the posted task has not run
     * yet. The flag lives only in memory.
     */
    private var openSent = false

    /**
     * Counts the app open once per process, at the first network reading; later calls do nothing.
     */
    fun trySendEvent(timeMs: Long) {
        if (openSent) return
        openSent = true
        CynelixScheduler.post(Runnable {
            // action is asserted non-null with !!. The count added is 1, and the time is passed as
            // its decimal string, so 1234L becomes "1234".
            UserActionDataHelper.increaseCount(appOpenEvent.action!!, appOpenEvent.category, appOpenEvent.name, 1, timeMs.toString(), true)
        })
    }
}
