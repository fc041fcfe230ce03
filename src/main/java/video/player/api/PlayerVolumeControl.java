/*
 * Sets the volume either as an int level or as a float value.
 */
package video.player.api;

public interface PlayerVolumeControl {
    void setVolumeLevel(int volume);

    void setVolume(float volume);
}
