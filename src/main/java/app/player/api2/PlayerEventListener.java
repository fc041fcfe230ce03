/*
 * Receives playback callbacks for completion, loading, resolution, state, video size, loop count,
 * time, seek and release.
 */
package app.player.api2;

import org.jetbrains.annotations.Nullable;

public interface PlayerEventListener {
    void onPlayCompleted(boolean isError, @Nullable final String currentResolution);
    void onLoadingChanged(boolean isLoading);
    void onResolutionChanged(final int previous, final int current);
    void onStateChanged(int playState);
    void onVideoSizeChanged(final int width, final int height);
    void onLoopCountChanged(final int currentLoop);
    /**
     * Passes the duration first and the position second.
     */
    void onTimeUpdate(long duration, long position);
    void onRelease();
    void onSeekComplete(final long time);
}
