/*
 * Declares a single-method callback that receives an integer status code.
 */
package app.video.player.sr;

public interface StatusListener {
    void onStatusChanged(int status);
}
