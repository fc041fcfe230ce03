/*
 * Host resume, pause and destroy notifications for a player.
 */
package video.player.api;

public interface PlayerLifecycle {
    void onResumeHost();

    void onPauseHost();

    void onDestroyHost();
}
