package app.cynelix.strategy

import app.cynelix.setting.KeyedSetting

/**
 * Setting keyed "cynelix_videoPreload_howmuch", defaulting to zero leftDuration and size.
 */
class VideoPreloadStrategy : KeyedSetting<VideoPreloadState>("cynelix_videoPreload_howmuch",
    VideoPreloadState(0, 0)
) {
    override fun onValueChanged(oldVal: VideoPreloadState, newVal: VideoPreloadState) {
        newVal.getSize()
    }
}
