/*
 * Playback readiness check plus callbacks for start, end, progress and seek completion.
 */
package video.player.api;

public interface PlaybackListener {
    boolean isPlaybackReady();

    void onPlaybackStart();

    void onPlaybackEnd();

    void onProgressUpdate(long currentPosition, int percent, int bufferedPercent);

    boolean onSeekComplete(int mSource, int videoType, boolean hasRefreshTimeStamp);
}
