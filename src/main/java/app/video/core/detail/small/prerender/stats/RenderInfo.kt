package app.video.core.detail.small.prerender.stats

import android.os.Build

/**
 * One no-render period of a small video: filled from the engine's "noRenderStartInfos" report and
 * closed by its "noRenderEndInfos" report (endTime), then sent as tt_normalvideo_norender.
 * seekTime and switchResolutionTime stay -1 when the period followed no seek or resolution switch.
 */
class RenderInfo {
    var videoId: String? = null
    var videoDuration: Int = 0
    var videoResolution: String? = null
    var currentResolution: String? = null
    var codec: String? = null
    var osVersion: String = Build.VERSION.RELEASE ?: ""
    var tag: String? = null
    var subTag: String? = null
    var errorType: Int = 0
    var hardwareDecode: Int = 0
    var firstFrameCost: Long = 0L
    var startTime: Long = 0L
    var endTime: Long = 0L
    var playStartTime: Long = 0L
    var seekTime: Long = -1L
    var switchResolutionTime: Long = -1L
    var surfaceErrorCode: Int = 0
    var enableSr: Int = 0
}
