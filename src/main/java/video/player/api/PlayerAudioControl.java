/*
 * Audio focus, mute, stream type and reset controls on a DetailHost, plus a swipe check that takes
 * dx and dy.
 */
package video.player.api;

import d.c.d1.a.model.DetailHost;

public interface PlayerAudioControl extends DetailHost {
    void setAudioFocus(boolean focus);

    boolean isAudioMuted();

    boolean isSwipeAllowed(float dx, float dy);

    void resetAudio();

    void enableAudio();

    void setAudioStreamType(int type);

    void setMute(boolean mute);
}
