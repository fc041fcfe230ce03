/*
 * Despite its name, it mixes state queries with release, resume, pause and stop calls and surface
 * preparation.
 */
package video.player.api;

public interface PlayerStateQuery {
    boolean isPlaying2();

    void releasePlayer();

    void resumePlayer();

    void pausePlayer();

    void stopPlayer();

    void prepareSurface();

    boolean isLoading();

    boolean isMuted();

}
