/*
 * Collects buffering statistics for one short-video play and reports them when the play stops. A
 * one-second tick on a background handler adds to firstBufferSeconds while the first screen
 * buffers, and second-screen stalls are measured through the DurationTracker and summed into
 * secondBufferTime. onPlayError stores the error code and closes whichever measurement is open,
 * and onStopPlay sends the monitor events from the shared fields and resets playState. Callers set
 * playState, paused and playId, and nothing here starts the tick.
 */
package app.preload

import android.os.Handler
import android.os.HandlerThread

import com.bytedance.platform.thread.PlatformHandlerThread
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils

import app.detail.util.DurationTracker
import app.settings.SmallVideoSettings

object PlayStatistics {
    /**
     * Bound to the looper of the platform's background handler thread, so the tick and its counter
     * updates run there.
     */
    var playHandler: Handler
    var tickRunnable:Runnable
    /**
     * 记录播放状态的情况,只会有0-未播放,1- 播放首屏 2-播放二屏三种情况
     */
    var playState = 0

    //记录播放器错误码，用于onStopPlay的判断
    var errorCode = -1

    //记录缓冲时长
    var firstBufferSeconds: Long = 0
    /**
     * Sum of second-screen stall durations, counting only stalls longer than 1000; it is never
     * reset here.
     */
    var secondBufferTime: Long = 0

    /**
     * While true, the tick keeps rescheduling itself but does not count.
     */
    var paused = false
    /**
     * Sent only with second-screen events; first-screen events pass 0 in its place.
     */
    var playId: Long = 0

    init {
        val playHandlerThread: HandlerThread = PlatformHandlerThread.getBackgroundHandlerThread()
        playHandler = Handler(playHandlerThread.looper)
        tickRunnable = object :Runnable{
            override fun run() {
                if (!paused) {
                    firstBufferSeconds +=1
                    //tickRunnable 间隔是 1s 所以毫秒等于 1000 * mFirstbufferSeconds
                }
                // The tick reposts itself unconditionally, so it runs until removeCallbacks in
                // onPlayError (state 1) or onStopPlay clears it.
                playHandler.postDelayed(this,1000)
            }
        }
    }


    @JvmStatic
    fun onPlayError(errorCode: Int, tracker: DurationTracker?) {
        // A negative stay threshold disables all play statistics, so neither entry point does any
        // work.
        if (SmallVideoSettings.performanceJ < 0) return
        // The log shows the error code stored before this call, because the new value is assigned
        // afterwards.
        TikTokUtils.logD(
            "ShortVideoPlayStatistics",
            "stopPlay errorCode:" + PlayStatistics.errorCode
        )
        PlayStatistics.errorCode = errorCode
        if (tracker != null) {
            // State 1 ends first-screen counting by stopping the tick, and state 2 closes the open
            // second-screen stall. No tracker means neither happens, though the error code is
            // still kept.
            when (playState) {
                1 -> playHandler.removeCallbacks(tickRunnable)
                2 -> {
                    // Only a tracked stall longer than 1000 is added to the second-screen total.
                    if (tracker.isTracking("tsv_secondBlockStartTime") && tracker.stop(
                            "tsv_secondBlockStartTime"
                        ) > 1000
                    ) {
                        secondBufferTime += tracker.stop("tsv_secondBlockStartTime")
                    }
                }
                else -> TikTokUtils.logD(
                    "ShortVideoPlayStatistics",
                    "onPlayError should not here mPlayState=$playState"
                )
            }
        }
    }

    @JvmStatic
    fun onStopPlay(from: Int, tracker: DurationTracker?, media: Media?) {
        if (SmallVideoSettings.performanceJ < 0) return
        val logPb = media?.log_pb
        TikTokUtils.logD(
            "ShortVideoPlayStatistics",
            "stopPlay from $from mPlayState:$playState errorCode:$errorCode mFirstbufferSeconds:$firstBufferSeconds mSecondBufferTotalTime:$secondBufferTime"
        )
        // The tick stops whatever the state, so first-buffer counting ends here even when nothing
        // gets reported.
        playHandler.removeCallbacks(tickRunnable)
        if (tracker != null) {
            // Without a running stay measurement, stayTime is 0, so any positive threshold drops
            // the report.
            val stayTime =
                if (tracker.isTracking("tsv_play_stay_qualified")) tracker.stop("tsv_play_stay_qualified") else 0L
            // Plays outside states 1–2, or stays shorter than the threshold, return here and leave
            // playState as it is. Example: threshold 3000 and stayTime 2500 reports nothing.
            if (playState > 2 || playState < 1 || stayTime < SmallVideoSettings.performanceJ) {
                TikTokUtils.logD(
                    "ShortVideoPlayStatistics",
                    "stopPlay return stayTime:$stayTime"
                )
                return
            }
            // Local millisecond copy that shadows the field. Three ticks give 3 * 1000 = 3000.
            val firstBufferSeconds = firstBufferSeconds * 1000 //转成毫秒
            when (playState) {
                // The test reads the seconds field, but the reported value is the millisecond
                // copy.
                1 -> if (PlayStatistics.firstBufferSeconds > 0) {
                    ShortVideoMonitorUtils.videoPlayState(
                        "tsv_videoplay_abnormal",
                        1,
                        errorCode,
                        0,
                        firstBufferSeconds,
                        0,
                        logPb
                    )
                    ShortVideoMonitorUtils.videoPlayState(
                        "tsv_videoplay_all",
                        1,
                        errorCode,
                        0,
                        firstBufferSeconds,
                        0,
                        logPb
                    )
                }
                2 -> {
                    // A stall still open at stop is closed here. If it lasts longer than 1000, it
                    // is added to the total and sent as its own abnormal event with type 2.
                    if (tracker.isTracking("tsv_secondBlockStartTime")) {
                        val currSecondBlockNum =
                            tracker.stop("tsv_secondBlockStartTime")
                        if (currSecondBlockNum > 1000) {
                            secondBufferTime += currSecondBlockNum
                            ShortVideoMonitorUtils.videoPlayState(
                                "tsv_videoplay_abnormal",
                                2,
                                errorCode,
                                playId,
                                firstBufferSeconds,
                                currSecondBlockNum,
                                logPb
                            )
                        }
                    }
                    if (firstBufferSeconds + secondBufferTime > 0) if (firstBufferSeconds > 0 && secondBufferTime > 0) {
                        ShortVideoMonitorUtils.videoPlayState(
                            "tsv_videoplay_all",
                            3,
                            errorCode,
                            playId,
                            firstBufferSeconds,
                            secondBufferTime,
                            logPb
                        )
                    } else {
                        if (firstBufferSeconds > 0) {
                            ShortVideoMonitorUtils.videoPlayState(
                                "tsv_videoplay_abnormal",
                                1,
                                errorCode,
                                0,
                                firstBufferSeconds,
                                0,
                                logPb
                            )

                            ShortVideoMonitorUtils.videoPlayState(
                                "tsv_videoplay_all",
                                1,
                                errorCode,
                                0,
                                firstBufferSeconds,
                                0,
                                logPb
                            )
                        }
                        if (secondBufferTime > 0) {
                            ShortVideoMonitorUtils.videoPlayState(
                                "tsv_videoplay_all",
                                2,
                                errorCode,
                                playId,
                                0,
                                secondBufferTime,
                                logPb
                            )
                        }
                    } else {
                        ShortVideoMonitorUtils.videoPlayState(
                            "tsv_videoplay_all",
                            0,
                            0,
                            0,
                            0,
                            0,
                            logPb
                        )
                    }
                }
                else -> {
                    TikTokUtils.logD(
                        "ShortVideoPlayStatistics",
                        "stopPlay should not here mPlayState=$playState"
                    )
                }
            }
        }
        // Reached only when a tracker was missing or the report went through, and it readies the
        // state for the next play.
        playState = 0
    }

}
