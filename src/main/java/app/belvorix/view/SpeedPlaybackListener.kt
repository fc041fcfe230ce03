/*
 * Player listener that forwards loading, completion, loop-count and video-size callbacks to the
 * landscape adapter.
 */
package app.belvorix.view

import app.detail.video.PlayerListenerAdapter

internal class SpeedPlaybackListener(private val host: LandScapeAdapter) : PlayerListenerAdapter() {

    override fun onStateChanged(playState: Int) {
        if (!host.landScapeContext.landScapeActive) return
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        host.setLoadingVisible(isLoading)
    }

    override fun onPlayCompleted(isError: Boolean, msg: String?) {
        host.refreshToolbar()
    }

    override fun onLoopCountChanged(count: Int) {
        host.showClaritySwitched(count)
    }

    /**
     * Only the current value is forwarded; the duration argument is not used.
     */
    override fun onVideoSizeChanged(current: Int, duration: Int) {
        host.updateSecondaryProgress(current)
    }
}
