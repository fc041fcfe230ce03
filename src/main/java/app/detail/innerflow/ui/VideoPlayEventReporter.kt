/*
 * Turns player callbacks into analytics events, building parameters through the ReadModePresenter
 * and forwarding fullscreen changes to the toggle listener and the detail view. Two flags limit
 * repeats. firstPlay lets only the first resolution-change or completion callback send the network
 * page event. playRequested stops completion from sending a play event once reportPlay has run.
 */
package app.detail.innerflow.ui

import app.detail.page.readmode.ReadModePresenter
import app.detail.page.readmode.ReadModeView
import app.detail.video.PlayerListenerAdapter
import app.feed.detail.PostPageReporter
import app.mvp.base.MvpContext
import app.reader.toggle.ToggleListener
import app.result.GroupError
import app.result3.ResultCode
import app.util2.StringLogUtils
import org.json.JSONObject

class VideoPlayEventReporter(
    private val mvpContext: MvpContext,
    private val detailDelegate: ReadModeView,
    val reporter: ReadModePresenter,
    private val playStateCallback: ToggleListener
) : PlayerListenerAdapter() {

    /**
     * Cleared by the first resolution or completion callback, whichever comes first.
     */
    private var firstPlay = true
    var playRequested = false

    override fun onResolutionChanged(errorCode: Int, detail: Int) {
        if (firstPlay) {
            // Matches the code against GroupError entries and falls back to ERROR_UNKNOWN, so an
            // unmatched code is still reported with its own value.
            val resultCode = GroupError.values().firstOrNull { it.code == errorCode }
                ?.toApiResult(errorCode) ?: GroupError.ERROR_UNKNOWN.toApiResult(errorCode)
            PostPageReporter.reportPageEvent(
                mvpContext, "readmode", "byte_video", "network", resultCode
            )
        }
        firstPlay = false
    }

    override fun onPlayCompleted(isAutoPlay: Boolean, from: String?) {
        if (firstPlay) {
            val resultCode = ResultCode.SUCCESS
            PostPageReporter.reportPageEvent(
                mvpContext, "readmode", "byte_video", "network", resultCode
            )
        }
        firstPlay = false
        // Completion sends the play event with fullScreen false only if reportPlay has not already
        // run.
        if (!playRequested) reportPlay(false)
    }

    override fun onTap() {
        // When the presenter has no player, no event is sent.
        reporter.player?.let { player ->
            val currentProgress = player.currentPosition
            val bufferedPosition = player.bufferedPosition
            val params = reporter.buildLogParams()
            params.put("at_progress", currentProgress)
            params.put("at_duration", bufferedPosition)
            StringLogUtils.reportEventWithJson(
                "video_continue", "eventName", "video_continue", ": ", params, "AppLogWrapper",
                "video_continue", params
            )
        }
    }

    override fun onReset() {
        reporter.player?.let { player ->
            val currentProgress = player.currentPosition
            val bufferedPosition = player.bufferedPosition
            val params = reporter.buildLogParams()
            params.put("at_progress", currentProgress)
            params.put("at_duration", bufferedPosition)
            StringLogUtils.reportEventWithJson(
                "video_pause", "eventName", "video_pause", ": ", params, "AppLogWrapper",
                "video_pause", params
            )
        }
    }

    override fun onFullscreenChanged(fullScreen: Boolean) {
        playStateCallback.onToggle(fullScreen)
        // The detail view is made non-interactive while fullscreen is on.
        detailDelegate.setInteractive(!fullScreen)
    }

    override fun onProgressUpdate(fromProgress: Int, toProgress: Int) {
        val actionType = when {
            // For example, going from 30 to 50 reports "volume_up", and equal values fall through
            // to the else label.
            fromProgress > toProgress -> "volume_down"
            fromProgress < toProgress -> "volume_up"
            else -> "unkonwn"
        }
        val params = reporter.buildLogParams()
        params.put("action_type", actionType)
        params.put("from_progress", fromProgress)
        params.put("to_progress", toProgress)
        StringLogUtils.reportEventWithJson(
            "adjust_progress", "eventName", "adjust_progress", ": ", params, "AppLogWrapper",
            "adjust_progress", params
        )
    }

    fun reportPlay(fullScreen: Boolean) {
        playRequested = true
        // The flag is stored on the presenter first, because is_auto below is read back from it.
        reporter.isFullScreen = fullScreen
        val eventName = if (reporter.isDetailOnArticle()) "video_play_draw" else "supreme_video_play"
        val params = JSONObject()
        // This event starts from an empty object filled by appendLogFields, unlike the others,
        // which use buildLogParams.
        reporter.appendLogFields(params)
        // Converts the stored flag to 0/1, falling back to 0 on anything unexpected
        val isAuto = try {
            // A String that is not numeric throws during toInt and is caught below as 0.
            when (val it: Any? = reporter.isFullScreen) {
                is Number -> it.toInt()
                is String -> it.toInt()
                is Boolean -> if (it) 1 else 0
                else -> 0
            }
        } catch (e: Throwable) {
            0
        }
        params.put("is_auto", isAuto)
        StringLogUtils.reportEventWithJson(
            eventName, "eventName", eventName, ": ", params, "AppLogWrapper", eventName, params
        )
    }
}
