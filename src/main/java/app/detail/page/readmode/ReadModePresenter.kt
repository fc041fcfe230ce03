/*
 * Logs read-mode and video analytics for a detail page, and every event carries the entrance,
 * log_pb and member-type fields from buildLogParams. Orientation changes that arrive while the
 * lifecycle state is transitioning become full-screen enter and exit events, which also accumulate
 * full-screen time and played distance. A volume listener reports each volume change; it is added
 * to AudioObserver in onCreate and removed in onDestroy, along with the bus registration. The
 * player field must be set for progress to be read, because while it is null the positions fall
 * back to -1 and no full-screen events are sent.
 */
package app.detail.page.readmode

import account.login.UserService
import android.content.res.Configuration
import app.community.util.forwardToHandler
import app.feed.detail.DetailLogger
import app.graphics.util.toJsonString
import app.mvp.base.MvpContext
import app.garrora.track.EntranceReport
import app.player.api2.VideoPlayer
import app.toolkit.log.Logger2
import com.android.community.supreme.business.mix.work.audio.AudioObserver
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.messagebus.MessageBus
import org.json.JSONObject

class ReadModePresenter(mvpContext: MvpContext, private val detailDelegate: ReadModeView) :
    DetailLogger(mvpContext, detailDelegate) {

    var player: VideoPlayer? = null
    var isFullScreen = false
    /**
     * A value of -1 means no full-screen session is open; it is set on entering and reset after
     * each exit is logged.
     */
    var fullScreenEnterTime: Long = -1
    var enterPosition: Long = -1
    var exitPosition: Long = -1
    var totalPlayedTime: Long = -1
    var totalFullScreenTime: Long = -1

    override val source: String
        get() = if (detailDelegate.isReadMode()) "internal" else "webpage"

    override fun appendLogFields(json: JSONObject) {
        super.appendLogFields(json)
        val isEnable = UserService.getInstance().userConfigStore.forwardToHandler("key_user_setting_prefix_1", false)
        // read_mode_actual is "on" while the page is in read mode, "unable" when the setting is
        // enabled but the page is not in read mode, and "off" otherwise.
        val status = if (detailDelegate.isReadMode()) "on" else if (isEnable) "unable" else "off"
        json.put("read_mode", if (isEnable) "on" else "off")
        json.put("read_mode_actual", status)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Orientation maps to full screen only while this page is the one entered. Orientations
        // other than landscape and portrait are ignored.
        if (lifecycleManager.currentState.isTransitioning) {
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    onFullScreenChanged(true)
                }
                Configuration.ORIENTATION_PORTRAIT -> {
                    onFullScreenChanged(false)
                }
            }
        }
    }

    override fun onCreate() {
        MessageBus.getInstance().register(this)
        AudioObserver.listeners.add(volumeListener)
    }

    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
        AudioObserver.listeners.remove(volumeListener)
    }

    /**
     * Builds a fresh object on each call, so each event's extra fields stay separate from the
     * others.
     */
    fun buildLogParams(): JSONObject {
        return JSONObject().apply {
            EntranceReport.fillReportEntrance(this, pageInfo, "")
            put("log_pb", toJsonString(logPbMap2))
            put("member_type", teamInfo.relationLabel)
        }
    }

    private fun onFullScreenChanged(isFullScreen: Boolean) {
        if (isFullScreen) {
            fullScreenEnterTime = System.currentTimeMillis()
            enterPosition = player?.currentPosition ?: -1
            player?.run {
                val position = currentPosition
                val bufferedPosition = bufferedPosition
                val params = buildLogParams().apply {
                    put("at_progress", position)
                    put("at_duration", bufferedPosition)
                }
                Logger2.e("AppLogWrapper", "enter_fullscreen: $params")
                AppLogNewUtils.onEventV3("enter_fullscreen", params)
            }
        } else {
            exitPosition = player?.currentPosition ?: -1
            // A portrait change with no open session adds nothing; without this check, the -1
            // enter time would add roughly the whole current epoch time.
            if (fullScreenEnterTime > 0) {
                // Example: entering at 10,000 ms at position 2,000 and leaving at 16,000 ms at
                // position 7,000 adds 6,000 to totalFullScreenTime and 5,000 to totalPlayedTime.
                totalFullScreenTime += System.currentTimeMillis() - fullScreenEnterTime
                totalPlayedTime += exitPosition - enterPosition
            }
            player?.run {
                val position = currentPosition
                val bufferedPosition = bufferedPosition
                val params = buildLogParams().apply {
                    // Progress and stay_time are sent only if an enter time was recorded; it is
                    // -1 if full screen was never entered or was already left.
                    if (fullScreenEnterTime > 0) {
                        put("at_progress", position)
                        put("at_duration", bufferedPosition)
                        put("stay_time", System.currentTimeMillis() - fullScreenEnterTime)
                    }
                }
                Logger2.e("AppLogWrapper", "exit_fullscreen: $params")
                AppLogNewUtils.onEventV3("exit_fullscreen", params)
            }
            // Reset after logging, so that a later portrait change does not count the same session
            // again.
            fullScreenEnterTime = -1
        }
    }

    private val volumeListener = object : AudioObserver.VolumeListener {
        override fun onVolumeChanged(fromIndex: Int, toIndex: Int) {
            // The order matters here. A move to 0 is always "mute", even when starting from 0. A
            // move up from 0 is "unmute" before the volume-up check is reached. Equal nonzero
            // indices fall through to the else label.
            val type = when {
                toIndex == 0 -> "mute"
                fromIndex == 0 && toIndex > 0 -> "unmute"
                fromIndex > toIndex -> "volume_down"
                fromIndex < toIndex -> "volume_up"
                else -> "unkonwn"
            }

            val params = buildLogParams().apply {
                put("action_type", type)
                put("from_volume", fromIndex)
                put("to_volume", toIndex)
            }
            Logger2.e("AppLogWrapper", "adjust_volume: $params")
            AppLogNewUtils.onEventV3("adjust_volume", params)
        }
    }
}
