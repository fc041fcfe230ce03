/*
 * Callbacks for a new duration with its video id, and for position changes.
 */
package video.player.api;

public interface PlayerProgressListener {
    void onDurationChanged(long duration, long videoId);

    void onPositionChanged(int mediaId);
}
