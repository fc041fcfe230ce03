/*
 * Callbacks for showing the stopped, loading and paused states of music playback.
 */
package app.smallvideo.musicheader;

public interface MusicPlayStateListener {
    void stopPlayAnimation();

    void showLoading();

    void showPaused();
}
